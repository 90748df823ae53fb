/*
 * Builds byte pieces for MQTT packets: length-prefixed strings, the variable-length
 * remaining-length field, and the joining of pieces in order. All methods are static and keep no
 * state.
 */
package com.syvotia.ezcharge.mqtt.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

// MQTT 通用编码
public class MqttEncoder {

    // 编码utf8字符串
    public static byte[] encodeUtf8String(String s) {
        // Null gives an empty array, without the two-byte length prefix.
        if (s == null) return new byte[0];

        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(b);
        try {
            // Writes a two-byte big-endian length and then modified UTF-8, so "ab" becomes 00 02
            // 61 62; more than 65535 encoded bytes throws, which gives an empty array.
            w.writeUTF(s);
        } catch (IOException e) {
            return new byte[0];
        }

        return b.toByteArray();
    }

    // 合并数组
    public static byte[] concat(byte[] first, byte[]... arrs) {
        // 先添加入第一个数组
        int len = first.length;
        // 计算最终数组长度
        for (byte[] arr : arrs) {
            len += arr.length;
        }

        byte[] dst = Arrays.copyOf(first, len);
        // 拷贝其它数组数据至目标数组
        int pos = first.length;
        for (byte[] arr : arrs) {
            System.arraycopy(arr, 0, dst, pos, arr.length);
            pos += arr.length;
        }

        return dst;
    }

    // 编码剩余长度字段
    public static byte[] encodeRemainingLength(int value) throws IOException {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(b);

        // Seven bits go in each byte, low group first, with the high bit set while more bytes
        // follow: 321 gives 0xC1 0x02, and 0 gives a single 0x00 byte.
        do {
            int digit = value % 128;
            value /= 128;
            if (value > 0) {
                digit |= 0x80;
            }
            w.write(digit);
        } while (value > 0);

        return b.toByteArray();
    }
}
