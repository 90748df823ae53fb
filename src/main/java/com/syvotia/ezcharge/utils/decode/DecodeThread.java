/*
 * Runs barcode decoding on its own looper thread. The constructor gathers decode hints: when no
 * formats are passed, it builds them from the 1D, QR and Data Matrix preferences, each off by
 * default, then adds the optional character set and the result point callback. run() creates the
 * DecodeHandler on this thread and releases a latch, so getHandler() blocks until the thread has
 * been started and its handler exists.
 */
package com.syvotia.ezcharge.utils.decode;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.syvotia.ezcharge.MyMainActivity;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    private final QrScanningActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    public DecodeThread(QrScanningActivity activity,
                        Collection<BarcodeFormat> decodeFormats,
                        String characterSet,
                        ResultPointCallback resultPointCallback) {

        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

        // With all three preferences off the set stays empty, and that empty set is still put into
        // the hints.
        if (null == decodeFormats || decodeFormats.isEmpty()) {
            SharedPreferences prefs = MyMainActivity.loadPreferences(activity);
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
            if (prefs.getBoolean("preferences_decode_1D", false)) {
                decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
            }
            if (prefs.getBoolean("preferences_decode_QR", false)) {
                decodeFormats.addAll(DecodeFormats.QR_FORMATS);
            }
            if (prefs.getBoolean("preferences_decode_Data_Matrix", false)) {
                decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (null != characterSet) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Blocks until run() has assigned the handler, so it waits indefinitely if the thread is never
     * started. An interrupt during the wait is swallowed, and then the handler may still be null.
     */
    public Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must be prepared before the handler is built, so the handler binds to this
        // thread's message queue.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        // Blocks here until DecodeHandler quits the looper on R.id.quit.
        Looper.loop();
    }
}
