/*
 * Shows a screen with a back button, closed through LockDeviceCloseListener, and a one-click
 * connect button handled by LockDeviceToQrListener. The title uses the QR scanning string.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

public class LockDeviceActivity extends AppCompatFrameworkActivity {
    Context context;

    // ui elements
    TextView titleText;
    ImageView backButton;
    LinearLayout connectButtonLayout;

    private void initViews() {
        context = this;

        initTitleBar();

        // The connect button is a LinearLayout, so the whole row receives the click.
        connectButtonLayout = (LinearLayout) findViewById(R.id.btn_oneclickConnected);
        connectButtonLayout.setOnClickListener(new LockDeviceToQrListener(this));
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_qrscaning));
        backButton.setOnClickListener(new LockDeviceCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_qrscaning));

        // initialize comes before initViews, since the views are looked up in the layout it sets.
        initialize(R.layout.activity_lock_device, "LockDeviceActivity");

        initViews();
    }
}
