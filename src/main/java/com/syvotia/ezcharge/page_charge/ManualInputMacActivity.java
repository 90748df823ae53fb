/*
 * Lets the user type a device number while a live camera preview runs behind the form. validateMac
 * checks for exactly 12 characters before dispatchRequest sends the encoded number, the uid and
 * the phone's model and brand through ApiRequests. Replies are handled by
 * ManualInputResponseCallback. The camera is opened when the preview surface is created and
 * released when it is destroyed.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiRequests;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

import java.io.IOException;

/**
 * 手动输入设备号
 */
public class ManualInputMacActivity extends AppCompatFrameworkActivity implements SurfaceHolder.Callback {
    private final String tag = "ManualInputMacActivity";
    /**
     * This is a compile-time constant, so it can label the switch cases.
     */
    private final int requestCode = 1000;

    Context context;
    PreferenceStore prefs;
    ManualInputMacResultHandler scannerHelper;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private SurfaceView previewView;
    private int cid = 1;

    TextView titleText;
    ImageView backButton;

    EditText macInput;
    LinearLayout backToScanningLayout;
    LinearLayout sureLayout;
    ImageView cleanTextButton;

    private void submitMac(int reqCode) {
        switch (reqCode) {
            case requestCode: {
                try {
                    org.a.a_2 jsonParam = new org.a.a_2();
                    jsonParam.s("uid", prefs.getValue("uid"));

                    // The typed text is encoded by prefs.encodeValue with the flag true before
                    // being sent as device_mac.
                    String realMac = prefs.encodeValue(macInput.getText().toString(), true);
                    jsonParam.s("device_mac", realMac);
                    jsonParam.s("model", prefs.getDeviceModel());
                    jsonParam.s("brand", prefs.getDeviceBrand());

                    // The encoded value is stored in AppConfig.sessionKey before the request is
                    // sent, so it is set whatever the reply; ChargerActivity's onCreate reads this
                    // key.
                    AppConfig.sessionKey = realMac;

                    ApiRequests.sendUr0003(jsonParam, new ManualInputResponseCallback(this, reqCode));
                } catch (Exception e) {
                    // Failures are only printed; by then sessionKey may already hold the new
                    // value.
                    e.printStackTrace();
                }
            }
        }
    }

    // 设备号须为12位
    final void validateMac() {
        // The length counts characters: empty input warns, "AB12" (4 characters) gets the length
        // warning with 12 filled into its message, and only exactly 12 characters go on to the
        // request.
        if (macInput.getText().length() == 0) {
            showDialog(getString(R.string.announce), getString(R.string.warning_device_id_should_not_be_empty));
        } else if (macInput.getText().length() != 12) {
            showDialog(getString(R.string.announce), String.format(getString(R.string.warning_device_id_should_be_equal_defination_length), String.valueOf(12)));
        } else {
            dispatchRequest(requestCode);
        }
    }

    private void initViews() {
        initTitleBar();

        previewView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is ignored on API 11 and later, where the type is set
        // automatically; older versions need it for a camera preview.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        context = this;
        prefs = new PreferenceStore(this);
        scannerHelper = new ManualInputMacResultHandler(this, this);

        macInput = (EditText) findViewById(R.id.ed_mac);

        backToScanningLayout = (LinearLayout) findViewById(R.id.layout_backToScanning);
        backToScanningLayout.setOnClickListener(new QrScanningStartListener(this));

        sureLayout = (LinearLayout) findViewById(R.id.layout_sure);
        sureLayout.setOnClickListener(new ManualInputSubmitListener(this));

        cleanTextButton = (ImageView) findViewById(R.id.iv_cleanText);
        cleanTextButton.setOnClickListener(new ManualInputClearListener(this));
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_qrscaning));
        backButton.setOnClickListener(new ManualInputMacBackListener(this));
    }

    private void dispatchRequest(int reqCode) {
        switch (reqCode) {
            case requestCode: {
                submitMac(reqCode);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_qrscaning));

        initialize(R.layout.activity_manual_input_mac, "ManualInputMacActivity");

        initViews();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only when none is held, so a repeated surfaceCreated does not open it
        // twice; Camera.open takes the first back-facing camera.
        if (camera == null) {
            camera = Camera.open();

            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                // Turns the preview 90 degrees to suit portrait display.
                camera.setDisplayOrientation(90);
            } catch (IOException e) {
                // If the preview display cannot be set, the error is printed and the opened camera
                // stays held.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is stopped and released when the surface goes away, and nulled so the next
        // surfaceCreated opens it again.
        camera.stopPreview();
        camera.release();
        camera = null;
        surfaceHolder = null;
        previewView = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
