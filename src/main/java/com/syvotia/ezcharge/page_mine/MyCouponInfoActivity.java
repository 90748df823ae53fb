/*
 * Shows one coupon's details, all read from string extras on the launching intent. loadCouponInfo
 * fills the views only when all eleven extras it checks are present. Otherwise it shows a message
 * dialog with the connection time-out text. The coupon's QR string is encoded into a bitmap and,
 * after the basic fields are filled, the used or expired state may overlay the view. initView must
 * run first because loadCouponInfo writes to the views it finds.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.QrCodeEncoder;

public class MyCouponInfoActivity extends AppCompatFrameworkActivity {
    ImageView qrImage;
    ImageView couponImage;
    ImageView shopImage;
    ImageView backButton;
    LinearLayout availableLayout;
    TextView shopNameText;
    TextView couponNoText;
    TextView descriptionText;
    TextView validDateText;
    TextView placeText;
    TextView useManualText;
    TextView titleText;
    PreferenceStore userInfo;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_coupon_info));
        initialize(R.layout.activity_my_coupon_info, MyCouponInfoActivity.class.getSimpleName());
        initView();
        loadCouponInfo();
    }
    private void initView() {
        context = MyCouponInfoActivity.this;
        userInfo = new PreferenceStore(MyCouponInfoActivity.this);

        initTitleBar();
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        descriptionText = (TextView) findViewById(R.id.tv_shop_coupon_description);
        couponNoText = (TextView) findViewById(R.id.tv_coupon_no);
        validDateText = (TextView) findViewById(R.id.tv_coupon_valid_date);
        placeText = (TextView) findViewById(R.id.tv_available_shop_place);
        useManualText = (TextView) findViewById(R.id.tv_coupon_use_manual);
        availableLayout = (LinearLayout) findViewById(R.id.layout_coupon_is_available);
        qrImage = (ImageView) findViewById(R.id.imageQRcode);
        shopImage = (ImageView) findViewById(R.id.iv_shopimg);
        couponImage = (ImageView) findViewById(R.id.imgCouponInfo);
    }
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_coupon_info));
        backButton.setOnClickListener(new MyCouponInfoBackListener(this));
    }
    private void loadCouponInfo() {
        // Every one of these eleven extras must be non-null. shop_coupon_description is only
        // checked for presence: the description view shows shop_coupon_name.
        if (getIntent().getStringExtra("shop_name") != null && getIntent().getStringExtra("shop_coupon_description") != null
                && getIntent().getStringExtra("coupon_is_available") != null && getIntent().getStringExtra("shop_coupon_name") != null
                && getIntent().getStringExtra("coupon_valid_date") != null && getIntent().getStringExtra("coupon_available_place") != null
                && getIntent().getStringExtra("shop_use_manual") != null && getIntent().getStringExtra("shop_coupon_qr") != null
                && getIntent().getStringExtra("shop_coid") != null && getIntent().getStringExtra("shop_appearence") != null
                && getIntent().getStringExtra("coupon_is_used") != null) {
            shopNameText.setText(getIntent().getStringExtra("shop_name").toString());
            descriptionText.setText(getIntent().getStringExtra("shop_coupon_name").toString());
            // Each newline in the usage text is replaced with the platform line separator before
            // display.
            String useManualStr = getIntent().getStringExtra("shop_use_manual").toString();
            String lineSeparator = System.getProperty("line.separator");
            useManualStr = useManualStr.replaceAll("\n", lineSeparator);
            // The shop image is resolved from the shop_coid extra by PreferenceStore.getShopImage.
            shopImage.setImageDrawable(userInfo.getShopImage(context, getIntent().getStringExtra("shop_coid").toString()));
            useManualText.setText(useManualStr);
            validDateText.setText(getIntent().getStringExtra("coupon_valid_date").toString());
            placeText.setText(getIntent().getStringExtra("coupon_available_place").toString());
            // The QR bitmap encodes the shop_coupon_qr string. showExpired may replace it later.
            Bitmap bitmap = QrCodeEncoder.encode(getIntent().getStringExtra("shop_coupon_qr").toString());
            qrImage.setImageBitmap(bitmap);
            // The status overlay starts hidden; only showUsed and showExpired make it visible.
            availableLayout.setVisibility(View.INVISIBLE);

            // The appearance "qrcode" shows a scan instruction in place of the code. Any other
            // value, for example "text", shows the shop_coupon_qr string itself.
            if (getIntent().getStringExtra("shop_appearence").toString().equals("qrcode")) {
                couponNoText.setText(context.getString(R.string.description_scan_qrcode_to_recognize));
            } else {
                couponNoText.setText(getIntent().getStringExtra("shop_coupon_qr").toString());
            }

            // Boolean.valueOf is true only for "true", ignoring case, so values such as "1" or
            // "yes" count as false. Used is checked first: a coupon that is both used and
            // unavailable shows the used state. With coupon_is_used "false" and
            // coupon_is_available "false", showExpired runs; with both "true", no overlay appears.
            if (Boolean.valueOf(getIntent().getStringExtra("coupon_is_used").toString())) {
                showUsed();
            } else if (!Boolean.valueOf(getIntent().getStringExtra("coupon_is_available").toString())) {
                showExpired();
            }
        } else {
            // The dialog's button listener is given this activity.
            MessageDialog tipsDialog = new MessageDialog(context, getString(R.string.announce),
                    getString(R.string.title_networking_error_for_connect_time_out),
                    null, 0, 0, context.getString(R.string.btn_ok),
                    new MyCouponInfoAboutListener(this));
            tipsDialog.show();
        }
    }
    /**
     * Keeps the coupon's own QR code but fades it to 30% opacity, swaps in the used image and
     * replaces the code text set earlier.
     */
    private void showUsed() {
        availableLayout.setVisibility(View.VISIBLE);
        couponImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_280));
        qrImage.setAlpha(0.3f);
        couponNoText.setText(context.getString(R.string.description_qrcode_is_used));
    }
    /**
     * Replaces the coupon's QR with one that encodes a fixed download page address, fades it to
     * 30% and replaces the code text with the expired message.
     */
    private void showExpired() {
        availableLayout.setVisibility(View.VISIBLE);
        Bitmap bitmap = QrCodeEncoder.encode("https://downloads.example/appDownload.php");
        qrImage.setImageBitmap(bitmap);
        qrImage.setAlpha(0.3f);
        couponNoText.setText(context.getString(R.string.description_qrcode_have_expired));
    }
}
