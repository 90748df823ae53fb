/*
 * Converts between raw bytes or UTF-8 text and Base64, with Config.useSqldroid choosing the codec:
 * DatatypeConverter when false, Apache Commons Codec when true. The string methods wrap encode and
 * decode in a UTF-8 step.
 */
package codec;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.DatatypeConverter;

import app.net.Config;

public class Base64Util {

    public static String encode(byte[] bytes) {

        if(!Config.useSqldroid) {
            return DatatypeConverter.printBase64Binary(bytes);
        }

        // Commons output is plain ASCII, so the UTF-8 decode below cannot garble it; the fallback
        // decodes with the default charset.
        byte[] encodeFromNewAPI = org.apache.commons.codec.binary.Base64.encodeBase64(bytes);
        try {
            return new String(encodeFromNewAPI, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(encodeFromNewAPI);
        }
    }

    public static String encodeString(String text) {

        byte[] textBytes = null;
        try {
            // Example: "é" becomes bytes C3 A9, which encode to "w6k=".
            textBytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            textBytes = text.getBytes();
        }
        return encode(textBytes);
    }

    public static String decodeString(String encoded64) {

        byte[] bytes = decode(encoded64);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new String(bytes);
        }
    }


    public static byte[] decode(String encoded64) {

        if(!Config.useSqldroid) {
            return  DatatypeConverter.parseBase64Binary(encoded64);
        }
        return org.apache.commons.codec.binary.Base64.decodeBase64(encoded64.getBytes());
    }

    private static String DATA_URI_PREFIX = "data:image/png;base64,";
}
