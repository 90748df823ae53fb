/*
 * Drives a decode loop on the main thread. The constructor starts the decode thread and the
 * preview, then asks for one frame for the decode thread's handler. A decode_failed message asks
 * for the next frame; decode_succeeded clears decoding and hands the result to the page, and
 * restart_preview starts another round. quitSynchronously stops all of it.
 */
package com.syvotia.ezcharge.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import com.syvotia.ezcharge.utils.camera.CameraManager;
import com.syvotia.ezcharge.utils.decode.DecodeThread;
import com.syvotia.ezcharge.utils.view.ViewfinderResultPointCallback;

import java.util.Collection;

/**
 * Runs the scan on the scanner page: starts the decode thread and the preview, hands each preview
 * frame to the decoder until one decodes, and gives the result to the page.
 */
public final class CaptureHandler extends Handler {
    final Activity hostActivity;
    private final QrScanningActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private boolean decoding;
    private boolean done;

    public CaptureHandler(QrScanningActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        // The main looper makes handleMessage run on the UI thread, where the page's handleDecode
        // and drawViewfinder are called.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.hostActivity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // The preview must be running before the first request, because requestPreviewFrame does
        // nothing while the camera is not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Once quitSynchronously has set done, late messages are ignored instead of requesting
        // frames or calling the page.
        if (done) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            decoding = false;
            Bitmap barcode = message.getData() == null ? null : (Bitmap) message.getData().getParcelable("barcode_bitmap");
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    private void restartPreviewAndDecode() {
        // The decoding flag keeps a second restart from asking for a frame while a round is still
        // running; only decode_succeeded clears it.
        if (!decoding) {
            decoding = true;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        // done is set first so that messages already on their way are dropped by handleMessage;
        // the join waits at most 500 ms, and removeMessages clears results still queued.
        done = true;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
