/*
 * Runs a camera barcode scan and turns a decoded value into a device registration request.
 * onResume builds the CameraManager and finds the views, and the camera opens either at once or
 * when surfaceCreated reports a surface, with a CaptureHandler made alongside it. handleDecode
 * takes each decoded Result, beeps and marks its points when a frame bitmap comes with it, and
 * passes it to showResult. showResult displays the text, keeps it as deviceMac and, when isGuest()
 * is false and the value is non-empty, sends uid, deviceMac, model and brand with request code
 * 1001. onPause quits the capture handler and closes the camera, so each resume starts the scanner
 * afresh.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.MainActivity;
import com.syvotia.ezcharge.utils.BeepManager;
import com.syvotia.ezcharge.utils.CaptureHandler;
import com.syvotia.ezcharge.utils.InactivityTimer;
import com.syvotia.ezcharge.utils.ResultHandler;
import com.syvotia.ezcharge.utils.ResultHandlerFactory;
import com.syvotia.ezcharge.utils.camera.CameraManager;
import com.syvotia.ezcharge.utils.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import org.a.a_2;

import app.net.ApiRequests;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class QrScanningActivity extends AppCompatFrameworkActivity implements SurfaceHolder.Callback {
    private final String tag = "QrScanningActivity";
    /**
     * The only code dispatchRequest and submitDeviceInfo act on; showResult passes it in.
     */
    private final int requestCode = 1001;

    Context activityContext;
    PreferenceStore prefs;
    ImageView backButton;
    TextView titleView;
    QrScanningResultHandler scanHandler;
    ImageView manualInputButton;
    private String deviceMac;

    /**
     * Only these metadata types are listed by showResult; other entries in the decode result are
     * skipped.
     */
    private static final Set<ResultMetadataType> DISPLAY_METADATA_TYPES;
    static {
        DISPLAY_METADATA_TYPES = EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
                ResultMetadataType.SUGGESTED_PRICE,
                ResultMetadataType.ERROR_CORRECTION_LEVEL,
                ResultMetadataType.POSSIBLE_COUNTRY);
    }

    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    private Result lastResult;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; initScanner reads it to choose
     * between opening the camera at once and waiting for the callback, and onPause removes the
     * callback only while it is false.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ResultSource resultSource;

    private ViewfinderView viewfinderView;
    private TextView statusView;
    private View resultView;

    /**
     * Holds a decode result that arrived before captureHandler existed, until sendDecodedResult
     * can post it.
     */
    private Result pendingResult;
    /**
     * Passed to each new CaptureHandler in initCamera; initScanner resets both to null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;

    /* 後端傳訊之分發 */
    private void dispatchRequest(int requestCode) {
        switch (requestCode) {
            case 1001:
                submitDeviceInfo(requestCode);
                break;
        }
    }

    private void submitDeviceInfo(int requestCode) {
        switch (requestCode) {
            case 1001:
                try {
                    // The request carries the stored uid, the scanned deviceMac and the phone's
                    // model and brand; the scanned value is also kept in AppConfig.sessionKey.
                    a_2 params = new a_2();

                    params.s("uid", prefs.getString("uid"));
                    params.s("device_mac", deviceMac);
                    params.s("model", prefs.getDeviceModel());
                    params.s("brand", prefs.getDeviceBrand());

                    AppConfig.sessionKey = deviceMac;

                    // The callback is given this activity and the request code; an exception while
                    // building or sending is only printed.
                    ApiRequests.sendUr0003(params, new QrScanningResponseCallback(this, requestCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /*手電筒開關*/
    boolean torchOn = false;
    ImageView torchButton;

    /**
     * Switches the torch and the button image together; with no cameraManager yet, nothing
     * changes, the image included.
     */
    final void setTorch(Boolean bool) {
        if (cameraManager != null) {
            cameraManager.setTorch(bool);
            if (bool){
                torchButton.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.img_641));
            } else {
                torchButton.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.img_640));
            }
        }
    }

    /**
     * With no captureHandler the result is parked in pendingResult; once one exists, a non-null
     * result replaces any parked one, which is posted as decode_succeeded and then cleared.
     * initCamera calls this with nulls, so a parked result is delivered as soon as the handler is
     * made.
     */
    private void sendDecodedResult(Bitmap barcode, Result rawResult) {
        if (captureHandler == null) {
            this.pendingResult = rawResult;
        } else {
            if (rawResult != null) {
                this.pendingResult = rawResult;
            }
            if (this.pendingResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, this.pendingResult);
                captureHandler.sendMessage(message);
            }
            this.pendingResult = null;
        }
    }

    private void showCameraError() {
        showCameraBugDialog();
    }

    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
    }

    private void drawResultPoints(Bitmap barcode, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if ((points != null) && (points.length > 0)) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_points));
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4 && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                drawLine(canvas, paint, points[0], points[1]);
                drawLine(canvas, paint, points[2], points[3]);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    canvas.drawPoint(point.getX(), point.getY(), paint);
                }
            }
        }
    }

    private void initViews() {
        initTitleAndBack();

        manualInputButton = (ImageView) findViewById(R.id.btn_redirectToInputMac);
        manualInputButton.setOnClickListener(new OpenManualInputListener(this));

        // For a guest a permission dialog is shown and torchButton is not looked up, so it stays
        // unset.
        if (isGuest()) {
            showGuestPermissionDialog();
        } else {
            torchOn = false;
            torchButton = (ImageView) findViewById(R.id.iv_torch);
            torchButton.setOnClickListener(new FlashToggleListener(this));
        }
    }

    private void initTitleAndBack() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_qrscaning));

        backButton.setOnClickListener(new QrScanningCloseListener(this));
    }

    private void showResult(Result rawResult, ResultHandler result, Bitmap barcode) {
        statusView.setVisibility(View.GONE);
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);

        TextView metaTextView = (TextView) findViewById(R.id.meta_text_view);
        View metaTextViewLabel = findViewById(R.id.meta_text_view_label);
        metaTextView.setVisibility(View.GONE);
        metaTextViewLabel.setVisibility(View.GONE);

        Map<ResultMetadataType,Object> metadata = rawResult.getResultMetadata();
        if (metadata != null) {
            // Values of the listed types are joined one per line and the trailing newline is
            // trimmed; when none match, the label and text stay hidden.
            StringBuilder metadataText = new StringBuilder(20);
            for (Map.Entry<ResultMetadataType,Object> entry : metadata.entrySet()) {
                if (DISPLAY_METADATA_TYPES.contains(entry.getKey())) {
                    metadataText.append(entry.getValue()).append('\n');
                }
            }
            if (metadataText.length() > 0) {
                metadataText.setLength(metadataText.length() - 1);
                metaTextView.setText(metadataText);
                metaTextView.setVisibility(View.VISIBLE);
                metaTextViewLabel.setVisibility(View.VISIBLE);
            }
        }

        TextView contentsTextView = (TextView) findViewById(R.id.contents_text_view);
        CharSequence displayContents = result.getDisplayContents();
        // Size drops 1sp per 4 characters from 32sp to a floor of 22sp: a 12-character value gives
        // 32 - 3 = 29sp, and 40 or more characters give 22sp.
        contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(22, 32 - displayContents.length() / 4));
        contentsTextView.setText(displayContents);

        TextView supplementTextView = (TextView) findViewById(R.id.contents_supplement_text_view);
        supplementTextView.setText("");

        // The displayed contents are taken as the device MAC; a guest or an empty value sends
        // nothing.
        deviceMac = displayContents.toString();
        if (!isGuest() && deviceMac.length() > 0) {
            dispatchRequest(requestCode);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An already open camera is not reopened, so repeat calls return here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // An existing captureHandler is reused; onPause sets it to null, so each resume makes
            // a new one.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, decodeFormats, characterSet, cameraManager);
            }
            sendDecodedResult(null, null);
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    private void initScanner() {
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        resultView = findViewById(R.id.result_view);
        statusView = (TextView) findViewById(R.id.status_view);

        captureHandler = null;
        lastResult = null;

        // The views must be found before showScanStatus, which changes resultView, statusView and
        // viewfinderView.
        showScanStatus();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // beepManager and inactivityTimer are made in onCreate, so this depends on onCreate having
        // run.
        beepManager.prepare();
        inactivityTimer.onResume();

        resultSource = ResultSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    private void showScanStatus() {
        resultView.setVisibility(View.GONE);
        statusView.setText(R.string.msg_default_status);
        statusView.setVisibility(View.VISIBLE);
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * With no captureHandler only the status view is reset and no preview restart is scheduled.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        showScanStatus();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult   The contents of the barcode.
     * @param barcode     A bitmap of the camera data which was decoded, or null.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // A null bitmap means no beep and no point marks, but the result is still shown and can
        // still send the request.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        ResultHandler resultHandler = ResultHandlerFactory.createHandler(this, rawResult);
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeep();
            drawResultPoints(barcode, rawResult);
        }
        showResult(rawResult, resultHandler, barcode);
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Stops scanning for good on this page: the capture ends and the torch and manual-input
     * buttons go away.
     */
    public void stopScanning() {
        // Quitting and clearing the handler means a later restartPreviewAfterDelay schedules
        // nothing.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        torchButton.setVisibility(View.GONE);
        findViewById(R.id.btn_redirectToInputMac).setVisibility(View.GONE);
    }

    public void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle(getString(R.string.title_qrscaning));
        super.initialize(R.layout.activity_qr_scanning, tag);

        // The timer and beep manager must exist before onResume, since initScanner and onPause use
        // them.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        activityContext = this;
        prefs = new PreferenceStore(this);

        scanHandler = new QrScanningResultHandler(this, this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The capture handler is stopped before the camera driver is closed, and the surface
        // callback is removed only when no surface was reported, the case in which initScanner
        // added it.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        cameraManager.closeDriver();
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        initScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next initScanner add the callback and wait for a new surface
        // instead of opening the camera directly.
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * May be null, for example after onPause or stopScanning, or before the camera has opened.
     */
    public Handler getHandler() {
        return captureHandler;
    }
}
