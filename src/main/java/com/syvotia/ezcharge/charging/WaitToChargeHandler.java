/*
 * Waits for the user to put the phone back on the charger. start prepares notifications, sets the
 * ringer to normal where allowed, copies the MQTT client and battery data from ChargerActivity and
 * calls showChoiceDialog. That starts the pulse, asks the charger for switch info and starts a
 * countdown. It posts a notification when AppConfig.retryCount is 0 and shows a dialog to close or
 * reserve. Closing goes to ChargeCloser through WaitTimeoutListener; reserving calls restartWait,
 * which tears the wait down and builds it again with 60,000 ms instead of 30,000.
 */
package com.syvotia.ezcharge.charging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog.ChargerState;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.messaging.MqttConnection;
import com.syvotia.ezcharge.page_charge.ChargerActivity;

/**
 * 等候開始充電
 */

public class WaitToChargeHandler implements ChargeStrategy {
    Context context;
    PreferenceStore storage;
    /**
     * Taken from ChargerActivity.chargeController in start; null from other contexts.
     */
    MqttConnection apiClient;
    String deviceMac;
    String switchTopic;
    // battery origin
    String batteryOrigin;
    // battery health
    String batteryHealth;
    // 通知builder
    NotificationCompat.Builder notificationBuilder;
    // 通知的icon
    Bitmap largeIcon;
    // 通知管理器
    private NotificationManager notificationManager;
    // 通知的數量
    private int notificationCount = 0;
    // 等待充電的倒數毫秒
    int waitSeconds = 0;

    /**
     * 更改充電等待的狀態
     */
    private void updateWaitState(Boolean flag) {
        // true starts a wait only when no countdown exists, so a second call in a row does
        // nothing; restartWait clears the countdown first for that reason.
        if (flag) {
            if (context instanceof ChargerActivity && ((ChargerActivity) context).countdownTimer == null) {
                ((ChargerActivity) context).pulseView.startPulse();
                ((ChargerActivity) context).titleText.setText(context.getString(R.string.title_put_phone_on_device_within_mins));
                // Asks the charger for switch info once per wait start; the answer goes to
                // ChargeRecordListener.
                requestSwitchInfo(true);
                ((ChargerActivity) context).countdownTimer = new ChargeCountdownTimer2(this, waitSeconds, 1000);
                ((ChargerActivity) context).countdownTimer.start();
            }
        } else {
            // false undoes a wait's screen state; setting chargeStatus to null lets a later
            // showChoiceDialog show a new dialog.
            if (context instanceof ChargerActivity) {
                ((ChargerActivity) context).pulseView.stopPulse();

                if (((ChargerActivity) context).countdownTimer != null) {
                    ((ChargerActivity) context).countdownTimer.cancel();
                    ((ChargerActivity) context).countdownTimer = null;
                }

                ((ChargerActivity) context).remainingSecText.setText("");

                if (((ChargerActivity) context).chargeStatus != null) {
                    ((ChargerActivity) context).chargeStatus.dismiss();
                    ((ChargerActivity) context).chargeStatus = null;
                }
            }
        }
    }

    /**
     * 重新開始等待
     */
    final void restartWait() {
        // Must be set before updateWaitState(true), because the countdown reads it when it is
        // built. A restart waits 60 s, while the first wait in start is 30 s.
        waitSeconds = 60000;
        // Clearing is needed because updateWaitState(true) does nothing while a countdown exists;
        // it also dismisses the choice dialog, which restartWait does not show again.
        updateWaitState(false);
        updateWaitState(true);
    }

    /**
     * 發送等待充電的狀態到notification
     */
    private void notifyUser() {
        Intent notificationIntent = new Intent(context, ChargerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for ChargerActivity
        // across notifications and updates it each time, and FLAG_IMMUTABLE keeps others from
        // filling it in.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationCount++;

        // A fresh instance counts from 0, so its first id is 1 and replaces any notification still
        // shown with id 1; the id falls back to 0 only when the count reaches Integer.MAX_VALUE -
        // 1.
        int notificationId = notificationCount != Integer.MAX_VALUE - 1 ? notificationCount : 0;

        notificationManager.notify(notificationId, notification);
    }

    /**
     * 建立等待充電的notification
     */
    private void buildNotification() {
        // Decoded once and kept for later notifications from this instance.
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_080);
        }

        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.img_080)
                .setLargeIcon(largeIcon)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(context.getString(R.string.warning_put_back_push_notification))
                .setContentText(context.getString(R.string.title_put_phone_on_device_within_mins));

        notifyUser();
    }

    /**
     * 需要確認充電訊息
     */
    private void showChoiceDialog() {
        updateWaitState(true);

        // The notification is posted only when AppConfig.retryCount is 0; the countdown and dialog
        // are set up either way.
        if (AppConfig.retryCount == 0) {
            buildNotification();
        }

        try {
            if ( context instanceof ChargerActivity) {
                // An open dialog is left as it is, so repeated calls do not stack dialogs.
                if (((ChargerActivity) context).chargeStatus == null) {
                    // Setting N lets ChargeStarter open the in-use page again once charging
                    // resumes.
                    storage.put("isAlreayUsingCharging", "N");
                    ((ChargerActivity) context).titleText.setText(context.getString(R.string.title_making_choice_within_mins));
                    ((ChargerActivity) context).chargeStatus = new MessageDialog(context,
                            context.getString(R.string.announce),
                            context.getString(R.string.dialog_ask_user_is_need_reservered),
                            null,
                            0,
                            0,
                            context.getString(R.string.dialog_btn_closed),
                            new WaitTimeoutListener(this),
                            context.getString(R.string.dialog_btn_reservered),
                            new WaitRepeatListener(this));

                    ((ChargerActivity) context).chargeStatus.show();
                }
            }
        } catch (Exception ex) {
            // Failures while building the dialog are printed; the countdown already started keeps
            // running.
            ex.printStackTrace();
        }
    }

    /**
     * 傳送訊息到switch api url (mqtt頻道)
     */
    private void requestSwitchInfo(Boolean flag) {
        // send data via mqtt
        if (flag) {
            apiClient.publish(switchTopic, "{\"action\" : \"getSwitchInfo\"}", new ChargeRecordListener(this));
        }
    }

    @Override
    public void start(Context context, String deviceMac, PreferenceStore storage) {
        // context
        this.context = context;

        this.deviceMac = deviceMac;

        // 等待 30 秒
        waitSeconds = 30000;

        // 通知管理器
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // sdk23以上 設定為一般鈴聲模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if the notification policy access has been granted for the app.
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                // The SDK check is needed because isNotificationPolicyAccessGranted only exists
                // from API 23; without access the ringer mode is left unchanged.
                AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        }

        ChargeFlags.setChargerState(ChargerState.ChargerStateWaitToCharge);

        // The same command topic that ChargeStarter and ChargeCloser use for this MAC.
        switchTopic = AppConfig.getTopicPrefix() + this.deviceMac;

        batteryOrigin = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).batteryOrigin : null;

        batteryHealth = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).batteryHealth : null;
        apiClient = (this.context instanceof ChargerActivity) ? ((ChargerActivity) this.context).chargeController : null;

        this.storage = storage;

        // Must come last, because showChoiceDialog uses apiClient, switchTopic, waitSeconds and
        // storage, which must already be set.
        showChoiceDialog();
    }
}
