/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or an empty
 * string when the MD5 algorithm cannot be obtained.
 */
package com.syvotia.ezcharge.utils;

import java.security.MessageDigest;

/**
 * Md5 algorithm utility
 */
public class Md5Util {

    public static String md5(String input) {
        MessageDigest msgDig;
        try {
            msgDig = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // Each char is cast straight to a byte, keeping only its low 8 bits; no charset encoding
        // is applied before hashing.
        char[] chars = input.toCharArray();
        byte[] scByte = new byte[chars.length];
        for (int i = 0; i < chars.length; i++)
            scByte[i] = (byte) chars[i];
        byte[] digByte = msgDig.digest(scByte);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digByte.length; i++) {
            int v = digByte[i] & 0xff;
            // Pads byte values below 16 to two digits, e.g. 0x0a becomes "0a" rather than "a", so
            // the output length stays fixed.
            if (v < 16)
                sb.append("0");
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

}
