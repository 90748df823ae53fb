/*
 * Runs on the decode thread's looper and turns camera preview frames into barcode results. A
 * decode message carries the YUV bytes, with the width in arg1 and the height in arg2. The frame
 * is rotated a quarter turn, cropped into a luminance source by the activity's camera manager, and
 * read by one reused MultiFormatReader. The outcome goes back to the activity's handler as
 * decode_succeeded with a thumbnail, or as decode_failed. A quit message stops the looper, and
 * later messages are ignored.
 */
package com.syvotia.ezcharge.utils.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import com.google.zxing.ReaderException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Map;

final class DecodeHandler extends Handler {

    private final QrScanningActivity activity;
    private final MultiFormatReader reader;
    /**
     * Cleared on quit, so messages still queued before the looper stops do nothing.
     */
    private boolean running = true;

    DecodeHandler(QrScanningActivity activity,
                  Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the luminance plane, are moved; the rest of the copy
        // stays zero. Pixel (x, y) goes to row x, column height-1-y, a clockwise quarter turn: for
        // width 4 and height 3, (0,0) lands at index 2.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int tmp = width; // swap width and height for the rotated frame
        width = height;
        height = tmp;
        // When the camera manager returns null, no decode is attempted and decode_failed is sent.
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, width, height);
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            try {
                // A ReaderException, raised when no code is found, leaves rawResult null, and the
                // finally block resets the reader before the next frame either way.
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                re.printStackTrace();
            } finally {
                reader.reset();
            }
        }
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            // With no activity handler, the result is dropped and no message is sent.
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The thumbnail is rendered from the rotated, cropped source, so it shows what the
                // reader saw.
                bundle.putParcelable("barcode_bitmap", toBitmap(source, source.renderThumbnail()));
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

    /**
     * The bitmap takes the thumbnail's size, which is what the pixel array holds.
     */
    private static Bitmap toBitmap(PlanarYUVLuminanceSource source, int[] pixels) {
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the thumbnail width because renderThumbnail packs its rows back to
        // back.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
