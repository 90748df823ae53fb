/*
 * Shows the detail page for a finished charge. On creation it binds the views, reads whether a
 * free-drink coupon applies, shows a loading dialog and requests the details with the stored uid.
 * The reply is handled by CompleteChargeResponseCallback. openShopInfo passes the shop id and
 * coordinates to ShopInfoActivity and closes this page, and the back button goes through
 * CompleteChargeToQrListener.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ApiRequests;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;

/**
 * 充电完成详情页
 */
public class CompleteChargeActivity extends AppCompatFrameworkActivity {
    Boolean isFreeDrink = false;
    CompleteChargeResultHandler chargePresenter;

    Context context;
    PreferenceStore prefs;

    LoadingDialog loadingDialog;

    // ui
    ImageView shopImage;
    String shopId;
    ImageView backButton;
    TextView titleText;
    TextView usingTimeText;
    TextView batteryHealthText;
    TextView increasePercentText;
    TextView chargingDateText;
    TextView shopNameText;
    TextView shopAddressText;
    TextView deviceIdText;
    LinearLayout freeDrinkButton;
    RelativeLayout shopInfoLayout;
    RelativeLayout shopDetailLayout;
    Double targetLat;
    Double targetLon;

    /**
     * This is a compile-time constant, so it can label switch cases; showLoadingAndRequest uses
     * the same value written as 1000.
     */
    private final int requestCode = 1000;

    private void requestData(int reqCode) {
        switch (reqCode) {
            case requestCode: {
                try {
                    org.a.a_2 jsonParam = new org.a.a_2();
                    // The only field sent is uid; an exception here is printed, and no other
                    // action is taken.
                    jsonParam.s("uid", prefs.getValue("uid"));
                    ApiRequests.sendHs0001(jsonParam, new CompleteChargeResponseCallback(this, reqCode));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            break;
        }
    }

    private void initViews() {
        context = this;
        prefs = new PreferenceStore(this);
        chargePresenter = new CompleteChargeResultHandler(this, this);

        // The title bar is bound first; its views come from the layout that initialize sets in
        // onCreate.
        initTitleBar();

        // Boolean.valueOf is true only for "true" in any letter case; a missing extra or any other
        // text gives false, which hides the free-drink button.
        isFreeDrink = getIntent().getStringExtra("isGetCoupon") != null ? Boolean.valueOf(getIntent().getStringExtra("isGetCoupon").toString()) : false;

        shopInfoLayout = (RelativeLayout) findViewById(R.id.rl_shopInfo);
        shopDetailLayout = (RelativeLayout) findViewById(R.id.rl_shopDetail);
        shopImage = (ImageView) findViewById(R.id.iv_shopimg);
        usingTimeText = (TextView) findViewById(R.id.tv_usingtime);
        batteryHealthText = (TextView) findViewById(R.id.tv_batteryhealth);
        increasePercentText = (TextView) findViewById(R.id.tv_increasepercent);
        chargingDateText = (TextView) findViewById(R.id.tv_chargingdate);
        shopNameText = (TextView) findViewById(R.id.tv_shopname);
        shopAddressText = (TextView) findViewById(R.id.tv_shopaddress);
        deviceIdText = (TextView) findViewById(R.id.tv_deviceid);
        freeDrinkButton = (LinearLayout) findViewById(R.id.btn_free_drink);
        freeDrinkButton.setVisibility(isFreeDrink ? View.VISIBLE : View.GONE);
        freeDrinkButton.setOnClickListener(new CompleteChargeToCouponListener(this));
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.detail_for_charging));
        backButton.setOnClickListener(new CompleteChargeToQrListener(this));
    }

    private void loadData() {
        showLoadingAndRequest(requestCode);
    }

    /**
     * shopId, targetLat and targetLon are not assigned in this class, so they carry whatever was
     * set on them elsewhere, and are null by default.
     */
    final void openShopInfo() {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        intent.putExtra("shid", shopId);
        intent.putExtra("targetLat", targetLat);
        intent.putExtra("targetLon", targetLon);
        intent.putExtra("myLat", prefs.getValue("myCurrentLatitude"));
        intent.putExtra("myLon", prefs.getValue("myCurrentLongitude"));
        // The caller's class name goes in as getCallingActivity, and this page finishes right
        // after starting the shop page.
        intent.putExtra("getCallingActivity", context.getClass().getName());
        startActivity(intent);
        finish();
    }

    private void showLoadingAndRequest(int requestCode) {
        switch (requestCode) {
            case 1000: {
                // The dialog is created and shown only when none exists, so repeated calls reuse
                // it without showing a second one.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCancelable(false);// 不可以用“返回键”取消
                    loadingDialog.show();
                }
                // The request is sent on every call, even when the dialog already existed.
                requestData(requestCode);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.detail_for_charging));

        initialize(R.layout.activity_complete_charge, "CompleteChargeActivity");

        // initViews must run after initialize, since it looks up views in the inflated layout. It
        // must also run before loadData, which needs context for the dialog and prefs for the uid.
        initViews();

        loadData();
    }
}
