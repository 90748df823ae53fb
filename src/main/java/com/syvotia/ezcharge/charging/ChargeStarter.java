/*
 * Turns a charger on and follows it while the phone charges. start copies the MQTT client and
 * battery data from ChargerActivity and builds the switch and state topics. If the switch is off,
 * it shows a blocking wait dialog and connects; SwitchOnCallback, SwitchOnInfoCallback and
 * ChargeStartCallback then subscribe to both topics and call setSwitchOn. The switch-1 answer in
 * SwitchInfoReceiver starts polling and calls handleChargeState(true). Each poll asks for switch
 * info and ChargeUploadCallback uploads it, while handleChargeState(false) opens the in-use page
 * once and stops the poll.
 */
package com.syvotia.ezcharge.charging;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog.ChargerState;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.messaging.MqttConnection;
import com.syvotia.ezcharge.page_charge.ChargerActivity;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;

import java.util.Timer;

/**
 * 開啟充電
 */

public class ChargeStarter implements ChargeStrategy {
    // 調用的Activity
    Context context;
    // 設備的mac
    String deviceMac;
    // 儲存偏好
    PreferenceStore storage;
    // 尚未使用
    Boolean chargeEnabled;
    // MQTT client
    MqttConnection apiClient;
    // 計時器
    Timer pollTimer;
    // 最初電量
    String batteryOrigin;
    // 電池健康度
    String batteryHealth;
    // 上傳狀態
    Boolean uploadDone = false;
    // 充電器狀態class
    ChargeFlags chargerState;
    // 充電器的mqtt訂閱頻道
    String switchTopic;
    // 狀態的mqtt訂閱頻道
    String stateTopic;
    // 開啟充電提示dialog
    LoadingDialog loadingDialog;

    /**
     * new Handler() binds to the calling thread's Looper, so the polled task runs on that thread,
     * and the caller must have a Looper or the constructor throws.
     */
    final void startPolling() {
        final Handler handler = new Handler();
        final Runnable runnable = new PollSwitchTask(this);

        //...set the timer to execute the runnable every 60 seconds after a 5 second delay...
        // a poll already running goes on, so further answers do not add timers
        if (pollTimer != null) {
            return;
        }
        pollTimer = new Timer();
        // First run after 5,000 ms, then every 60,000 ms; the Timer thread only posts, and the
        // work happens on the Handler's thread.
        pollTimer.schedule(new PollTimerTask(this, handler, runnable), 5000, 60000);
    }

    /**
     * 傳送開始charge的訊息到switch api url
     */
    final void setSwitchOn() {
        // send data via mqtt
        apiClient.publish(switchTopic, "{\"action\" : \"set\", \"switch\" : 1}", new SwitchInfoReceiver(this));
    }

    /**
     * 等待充電開始訊息 使用者需等待
     */
    private void showWaitDialog() {
        // Outside ChargerActivity nothing is shown and no connection is made, so the switch is not
        // turned on from here.
        if (context instanceof ChargerActivity) {
            // 等待訊息
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // 連線後依序訂閱頻道並開啟電源
            apiClient.connect(new SwitchOnCallback(this));
        }
    }

    /**
     * Handle the condition based on whether or not the switch is on or off
     */
    final void handleChargeState(Boolean flag) {
        // true comes from SwitchInfoReceiver; the null check keeps repeated answers from stacking
        // countdowns. The 30,000 ms timer with 1,000 ms ticks is the window before
        // ChargeCountdownTimer closes the charge as exceptional.
        if (flag) {
            // 切換條件：充電中了
            if (context instanceof ChargerActivity && ((ChargerActivity) context).countdownTimer == null) {
                ((ChargerActivity) context).pulseView.startPulse();
                ((ChargerActivity) context).countdownTimer = new ChargeCountdownTimer(this, 30000, 1000);
                ((ChargerActivity) context).countdownTimer.start();
            }
        } else {
            // 切換條件：充電器和手機完全分離

            if (!storage.get("isAlreayUsingCharging").toString().equals("Y")) {
                // Behind the isAlreayUsingCharging guard, the in-use page opens once per session;
                // ChargeCloser (when it has a connection) and WaitToChargeHandler reset the flag
                // to N.
                if (context instanceof ChargerActivity) {
                    // 設定倒計時文字
                    ((ChargerActivity) context).pulseView.stopPulse();

                    // 取消計時
                    if (((ChargerActivity) context).countdownTimer != null) {
                        ((ChargerActivity) context).countdownTimer.cancel();
                        ((ChargerActivity) context).countdownTimer = null;
                    }

                    ((ChargerActivity) context).remainingSecText.setText("");

                    // 關閉提示board
                    if (((ChargerActivity) context).chargeStatus != null) {
                        ((ChargerActivity) context).chargeStatus.dismiss();
                        ((ChargerActivity) context).chargeStatus = null;
                    }

                    // 開啟使用中介面
                    ((ChargerActivity) context).chargeIntent = new Intent(context, UsingChargingActivity.class);
                    context.startActivity(((ChargerActivity) context).chargeIntent);

                    // Stored only after the page has opened, and only for a ChargerActivity
                    // caller.
                    storage.put("isAlreayUsingCharging", "Y");
                }
            }

            // Runs on every false call, including when the in-use page was already open.
            stopPolling();
        }
    }

    final void stopPolling() {
        if (pollTimer != null) {
            // 取消定時工作
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * PollSwitchTask passes in whether the switch is on, so a poll while it is off publishes
     * nothing but keeps its timer.
     */
    final void requestSwitchInfo(Boolean flag) {
        if (flag) {
            apiClient.publish(switchTopic, "{\"action\" : \"getSwitchInfo\"}", new ChargeUploadCallback(this));
        }
    }

    @Override
    public void start(Context context, String deviceMac, PreferenceStore storage) {
        // context
        this.context = context;

        this.deviceMac = deviceMac;

        // Reset so ChargeUploadCallback sends sendUr0017 again in this session until a response
        // arrives.
        uploadDone = false;

        ChargeFlags.setChargerState(ChargerState.ChargerStateOpenCharge);

        this.storage = storage;

        // mqtt的物件
        apiClient = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).chargeController : null;

        // 尚未使用
        chargeEnabled = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).chargeEnabled : null;

        // 最初電池餘額
        batteryOrigin = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).batteryOrigin : null;

        // 電池健康度
        batteryHealth = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).batteryHealth : null;

        // Commands go to switchTopic; stateTopic below is subscribed to before the switch is
        // turned on.
        switchTopic = AppConfig.getTopicPrefix() + deviceMac;

        stateTopic = AppConfig.getStateTopicPrefix() + deviceMac;

        // ChargeCloser sets the switch state to off and SwitchInfoReceiver sets it to on. When it
        // is not off, start skips the connection and goes straight to the branch that opens the
        // in-use page.
        if (ChargeFlags.getSwitchState().equals("off")) {
            // 如果充電器的狀態是"已關閉電源"
            showWaitDialog();
        } else {
            // 處理充電狀態：已開啟電源
            handleChargeState(false);
        }
    }
}
