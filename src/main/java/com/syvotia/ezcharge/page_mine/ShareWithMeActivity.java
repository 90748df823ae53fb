/*
 * Shows the "url" intent extra as a QR code. readUrlExtra runs before initView so that url is
 * already set when initView encodes it. An empty extra leaves url empty, shows a message dialog
 * with the connection time-out text and draws no QR.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.QrCodeEncoder;
import com.syvotia.ezcharge.dialog2.MessageDialog;

public class ShareWithMeActivity extends AppCompatFrameworkActivity {
    ImageView qrImage;
    ImageView backButton;
    TextView titleText;
    Context context;
    /**
     * Starting empty lets initView skip encoding when no URL was copied in.
     */
    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_share_with_me));
        initialize(R.layout.activity_share_with_me, ShareWithMeActivity.class.getSimpleName());
        readUrlExtra();
        initView();
    }
    private void initView() {
        qrImage = (ImageView) findViewById(R.id.imageView);
        if (url.length() > 0) {
            Bitmap bitmap = QrCodeEncoder.encode(url);
            qrImage.setImageBitmap(bitmap);
        }
        initTitleBar();
    }
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_share_with_me));
        backButton.setOnClickListener(new ShareWithMeBackListener(this));
    }
    private void readUrlExtra() {
        context = ShareWithMeActivity.this;
        // Only a non-empty extra is copied into url.
        if (getIntent().getStringExtra("url").length() > 0) {
            url = getIntent().getStringExtra("url");
        } else {
            MessageDialog tipsDialog = new MessageDialog(context, getString(R.string.announce),
                    getString(R.string.title_networking_error_for_connect_time_out),
                    null, 0, 0, context.getString(R.string.btn_ok),
                    new ShareWithMeNavigationCallback(this));
            tipsDialog.show();
        }
    }
}
