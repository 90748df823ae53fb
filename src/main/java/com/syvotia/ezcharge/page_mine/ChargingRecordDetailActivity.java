/*
 * Shows one charging record built from string extras in its starting intent. onCreate sets the
 * layout, initShopView looks up the views and the title bar, and fillDetails copies the extras
 * into them. fillDetails also keeps the shop id and target coordinates in fields, which
 * openShopInfo later passes to the shop screen along with the user's stored position.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;

public class ChargingRecordDetailActivity extends AppCompatFrameworkActivity {


    Context context;
    PreferenceStore preferenceStore;

    ImageView backButton;
    TextView titleView;
    RelativeLayout shopInfoLayout;
    RelativeLayout shopDetailLayout;
    ImageView shopImage;
    TextView deviceIdView;
    TextView shopNameView;
    TextView shopAddressView;
    TextView chargingDateView;
    TextView usingTimeView;
    TextView increasePercentView;
    TextView batteryHealthView;
    /**
     * Set only by fillDetails, and only when every required extra is present; until then they stay
     * null.
     */
    String shopId;
    Double targetLat;
    Double targetLon;

    private void initShopView() {
        preferenceStore = new PreferenceStore(this);
        context = this;
        shopInfoLayout = (RelativeLayout) findViewById(R.id.rl_shopInfo);
        shopDetailLayout = (RelativeLayout) findViewById(R.id.rl_shopDetail);
        shopImage = (ImageView) findViewById(R.id.iv_shopimg);
        deviceIdView = (TextView) findViewById(R.id.tv_deviceid);
        shopNameView = (TextView) findViewById(R.id.tv_shopname);
        shopAddressView = (TextView) findViewById(R.id.tv_shopaddress);
        chargingDateView = (TextView) findViewById(R.id.tv_chargingdate);
        usingTimeView = (TextView) findViewById(R.id.tv_usingtime);
        increasePercentView = (TextView) findViewById(R.id.tv_increasepercent);
        batteryHealthView = (TextView) findViewById(R.id.tv_batteryhealth);

        initTitleBar();

    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_charing_record_description));

        backButton.setOnClickListener(new ChargingRecordDetailBackListener(this));
    }

    private void fillDetails() {
        // All eleven extras must be non-null; otherwise nothing is filled in and the shop rows get
        // no click listeners.
        if (!(getIntent().getStringExtra("battery_gain") == null) &&
                !(getIntent().getStringExtra("battery_health") == null) &&
                !(getIntent().getStringExtra("charging_date") == null) &&
                !(getIntent().getStringExtra("charging_time") == null) &&
                !(getIntent().getStringExtra("device_id") == null) &&
                !(getIntent().getStringExtra("shop_name") == null) &&
                !(getIntent().getStringExtra("shop_address") == null) &&
                !(getIntent().getStringExtra("shid") == null) &&
                !(getIntent().getStringExtra("targetLat") == null) &&
                !(getIntent().getStringExtra("targetLon") == null) &&
                !(getIntent().getStringExtra("coid") == null)) {

            deviceIdView.setText(getString(R.string.device_id) + getIntent().getStringExtra("device_id"));
            shopNameView.setText(getIntent().getStringExtra("shop_name"));
            shopAddressView.setText(getIntent().getStringExtra("shop_address"));
            chargingDateView.setText(getIntent().getStringExtra("charging_date"));

            increasePercentView.setText(getIntent().getStringExtra("battery_gain") + "%");
            // The preference store turns the health code into display text; the shop image below
            // is chosen from coid the same way.
            batteryHealthView.setText(preferenceStore.getBatteryHealthText(context, getIntent().getStringExtra("battery_health")));

            shopId = getIntent().getStringExtra("shid").toString();
            // Double.valueOf throws NumberFormatException on a non-numeric string, and that
            // exception would end onCreate.
            targetLat = Double.valueOf(getIntent().getStringExtra("targetLat").toString());
            targetLon = Double.valueOf(getIntent().getStringExtra("targetLon").toString());

            shopImage.setImageDrawable(preferenceStore.getIconDrawable(context, getIntent().getStringExtra("coid").toString()));

            shopInfoLayout.setOnClickListener(new ChargingRecordDetailRefreshListener(this));
            shopDetailLayout.setOnClickListener(new ChargingRecordDetailRetryListener(this));

            // charging_time is given in minutes
            int totalMinutes = Integer.valueOf(getIntent().getStringExtra("charging_time"));
            // Example: 135 gives 2 and 15, shown as 2h15min; 45 gives 0h45min; a non-numeric value
            // makes Integer.valueOf throw.
            int hours = totalMinutes >= 60 ? totalMinutes / 60 : 0;
            int minutes = totalMinutes >= 60 ? totalMinutes % 60 : totalMinutes;
            usingTimeView.setText(hours + "h" + minutes + "min");
        }
    }

    final void openShopInfo() {
        Intent intent = new Intent(this.context, ShopInfoActivity.class);
        intent.putExtra("shid", this.shopId);
        // The coordinates go in as Double extras, while myLat and myLon carry whatever getValue
        // returns from preferences.
        intent.putExtra("targetLat", this.targetLat);
        intent.putExtra("targetLon", this.targetLon);
        intent.putExtra("myLat", this.preferenceStore.getValue("myCurrentLatitude"));
        intent.putExtra("myLon", this.preferenceStore.getValue("myCurrentLongitude"));
        // The calling class name is passed under getCallingActivity; this screen then finishes, so
        // going back does not return to it.
        intent.putExtra("getCallingActivity", this.context.getClass().getName());
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_charing_record_description));
        initialize(R.layout.activity_charging_record_detail, "ChargingRecordDetailActivity");
        // initShopView must come first: fillDetails writes into the views it finds and reads the
        // preferenceStore and context it sets.
        initShopView();
        fillDetails();
    }
}
