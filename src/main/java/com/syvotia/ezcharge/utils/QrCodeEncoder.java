/*
 * Renders text as a square QR code bitmap with ZXing. The string is encoded into a bit matrix
 * using UTF-8 as the character set, then each cell is painted opaque black or opaque white into an
 * ARGB pixel array. encode uses a fixed 500-pixel side, while encodeSized takes the side length
 * and returns null when ZXing throws a WriterException.
 */
package com.syvotia.ezcharge.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeEncoder {

    private static int sharpnessFactor = 50;

    public static Bitmap encode(String contents) {
        return encodeSized(contents, 500);
    }

    public static Bitmap encodeSized(String contents, int size) {
        Bitmap bmp;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix result = new QRCodeWriter().encode(
                    contents, BarcodeFormat.QR_CODE, size,
                    size, hints);

            // Row-major pixel buffer: pixel (x, y) sits at y * size + x, e.g. (3, 2) lands at
            // index 1003 for size 500.
            final int[] colors = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (result.get(x, y)) {
                        colors[y * size + x] = 0xFF000000;
                    } else {
                        colors[y * size + x] = 0xFFFFFFFF;
                    }
                }
            }
            bmp = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            // The stride equals size because the rows are packed back to back in the colors array.
            bmp.setPixels(colors, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        return bmp;
    }
}
