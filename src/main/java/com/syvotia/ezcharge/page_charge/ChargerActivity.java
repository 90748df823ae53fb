/*
 * Opens the charging page and decides on creation whether to fetch charger status, reuse the
 * shared MQTT connection held in AppConfig, or redirect. Intent extras are read into a ChargeFlags
 * before the views are bound. Status requests go out through ApiRequests with a
 * ChargerResponseCallback tied to this activity. The link-off button ends charging unless the
 * shared charger state is already closed, and onDestroy cancels the poll timer and drops the
 * connection it holds.
 */
package com.syvotia.ezcharge.page_charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.messaging.MqttConnection;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.gigamole.library.PulseView;

import java.util.Timer;

public class ChargerActivity extends AppCompatFrameworkActivity implements View.OnClickListener {

    /**
     * Static reference to the most recently created instance, set in initViews.
     */
    public static Activity activity;
    public MqttConnection chargeController;
    public ChargeFlags chargerState;
    public CountDownTimer countdownTimer;
    public Intent chargeIntent;
    public Timer pollTimer;
    public PulseView pulseView;
    public TextView titleText;
    public TextView remainingSecText;
    public PreferenceStore prefs;
    public MessageDialog chargeStatus;
    public Boolean isUsing = false;
    public String wifiStatus = "";
    public String chargerStatus = "";
    public String batteryLevel = "";
    public String batteryOrigin = "";
    public String remark = "";
    public String tempStatus = "";
    public String tempRemark = "";
    public String batteryHealth = "";
    public int retryCount = 0;
    public Boolean chargeEnabled = false;

    ChargerResultHandler statusHelper;
    Context context;
    String deviceId;
    String deviceMac;
    String serial;
    ImageView linkOffButton;

    /**
     * A private final int with a constant initializer is a compile-time constant, which lets it
     * serve as a switch case label.
     */
    private final int requestCode = 1000;

    private void requestStatus(int reqCode) {
        switch (reqCode) {
            case requestCode: {
                try {
                    org.a.a_2 jsonParam = new org.a.a_2();
                    // The request carries only the uid stored in preferences; the callback gets
                    // this activity and the code so it can route the reply.
                    jsonParam.s("uid", prefs.getValue("uid"));

                    ApiRequests.sendMc0001(jsonParam, new ChargerResponseCallback(this, reqCode));
                } catch (Exception ex) {
                    // A failure while building or sending is printed, and the method returns with
                    // nothing else done.
                    ex.printStackTrace();
                    return;
                }
            }
            break;
        }
    }

    private void initViews() {
        context = this;
        activity = this;
        prefs = new PreferenceStore(this);
        statusHelper = new ChargerResultHandler(this, this);

        pulseView = (PulseView) findViewById(R.id.pv);

        remainingSecText = (TextView) findViewById(R.id.tv_remainingSec);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_put_phone_on_device_within_mins));
        linkOffButton = (ImageView) findViewById(R.id.btn_linkoff);
        linkOffButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // prefs is built here because this method runs before initViews, which creates another
        // one.
        prefs = new PreferenceStore(this);

        // All five extras must be present; otherwise chargerState stays null and deviceId, serial
        // and deviceMac stay unset.
        if (getIntent().getStringExtra("device_id") != null && getIntent().getStringExtra("serial") != null &&
                getIntent().getStringExtra("device_mac") != null && getIntent().getStringExtra("wifi_status") != null && getIntent().getStringExtra("charger_status") != null) {

            deviceId = getIntent().getStringExtra("device_id");
            // serial and the MAC are passed through decodeValue, while device_id is used as given.
            serial = prefs.decodeValue(getIntent().getStringExtra("serial"));
            deviceMac = prefs.decodeValue(getIntent().getStringExtra("device_mac"));

            // The last argument is the literal "off", not the charger_status extra.
            chargerState = new ChargeFlags(deviceId, serial, deviceMac, getIntent().getStringExtra("wifi_status"), "off");
        }
    }

    private void dispatchRequest(int reqCode) {
        // Only code 1000 leads to a request; any other code does nothing.
        switch (reqCode) {
            case requestCode: {
                requestStatus(reqCode);
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_linkoff: {
                // When the shared state is already "ChargerStateCloseCharge" a click does nothing;
                // otherwise the charging flag is cleared before releaseHelper runs.
                if (!ChargeFlags.getChargerState().equals("ChargerStateCloseCharge")) {
                    ChargeFlags.setCharging(false);
                    releaseHelper();
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize(R.layout.activity_charger, "ChargerActivity");

        readIntentExtras();   //读intent

        // initViews sets context, which the redirects below use, so it must run before them.
        initViews();  //初始化控件的各个变量

        isUsing = false;
        // Three routes: logged in with a session key fetches status when AppConfig.mqttConnection is null,
        // otherwise the key becomes deviceMac; logged in with an empty key goes to the completion
        // page; not logged in goes to login. Both redirects finish this page.
        if (AppConfig.loggedIn && AppConfig.sessionKey.length() > 0) {
            if (AppConfig.mqttConnection == null) {
                dispatchRequest(requestCode);
                // Stores "N" under isAlreayUsingCharging right after the status request is
                // dispatched; the reply arrives later through the callback.
                prefs.putValue("isAlreayUsingCharging", "N");
            } else {
                deviceMac = AppConfig.sessionKey;
                // the connection made when the page was first opened
                chargeController = AppConfig.mqttConnection;
            }
        } else if (AppConfig.loggedIn && AppConfig.sessionKey.length() == 0) {
            startActivity(new Intent(context, CompleteChargeActivity.class));
            finish();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops any further scheduled polls, and nulling the field makes a second
        // cleanup skip it.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (chargeController != null) {
            chargeController.disconnect();
            // a page opened later builds a connection of its own
            if (AppConfig.mqttConnection == chargeController) AppConfig.mqttConnection = null;
        }

        // Both references are cleared after the disconnect, so no later code on this page reaches
        // the closed connection.
        chargerState = null;
        chargeController = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
