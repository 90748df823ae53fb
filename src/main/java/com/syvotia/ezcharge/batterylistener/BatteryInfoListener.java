/*
 * Registers a BatteryInfoReceiver for ACTION_BATTERY_CHANGED as soon as it is built and wires
 * BatteryInfoHandler as its callback, which feeds results back into onBatteryInfo. That method
 * caches the latest readings in package fields. When the current context shows
 * FragmentUsingCharging in MainActivity or UsingChargingActivity, it also updates that fragment's
 * percentage, wave and progress and writes level figures to the PreferenceStore. The listener
 * holds the current ChargeStrategy as well: setState stores it and refreshState runs it against
 * the context, chargerId and store. The context may be replaced by setContext or by the handler.
 */
package com.syvotia.ezcharge.batterylistener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.battery.BatteryInfoReceiver;
import com.syvotia.ezcharge.charging.ChargeCloser;
import com.syvotia.ezcharge.charging.ChargeStarter;
import com.syvotia.ezcharge.charging.ChargeStrategy;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_charge.FragmentUsingCharging;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.page_main.FragmentGetNearByMe;
import com.syvotia.ezcharge.page_main.MainActivity;

import org.a.a_2;
import org.a.c_2;

/**
 * 监听系统电池广播，并刷新充电界面。
 */
public class BatteryInfoListener {

    private final String tag = "BatteryInfoListener";

    Context context = null;
    /**
     * Null until setState is called; calling refreshState before then with a non-empty chargerId
     * throws NullPointerException.
     */
    ChargeStrategy state;

    /**
     * An empty chargerId turns refreshState into a no-op.
     */
    String chargerId;
    PreferenceStore store;

    // 充电截止时间
    int diffHours = 0;
    int diffMinutes = 0;
    /**
     * Written only by BatteryInfoHandler, as 60 * diffHours + diffMinutes; onBatteryInfo reads it
     * but does not recompute it.
     */
    int totalMinutes = 0;

    // 电池温度
    String temperature = "";

    // 电池总的充电耗时
    String totalTime = "";

    // 电池每1%需要充电耗时
    String perPercentTime = "";

    String battery = "";    // 电池电量

    String powerSource = "";

    // 电池电压
    String voltage = "";

    // 充电方式
    String powerType = "";

    // 电池健康状况
    String batteryHealth = "";

    // 系统发送的充电广播
    private BatteryInfoReceiver receiver;

    public BatteryInfoListener(@NonNull Context context, @NonNull String chargerId, @NonNull PreferenceStore store) {
        this.context = context;
        this.chargerId = chargerId;
        this.store = store;

        createReceiver();   // 创建系统充电广播接收器
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state right after registering, not only on the next change.
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); // 注册系统充电广播
    }

    /**
     * Nulling the receiver makes a second call a no-op. Nothing here registers it again, so after
     * this the listener gets no more broadcasts.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void showCharging() {
        setState(new ChargeStarter());
        refreshState();
    }

    public void showCharger() {
        setState(new ChargeCloser());
        refreshState();
    }

    public void setState(ChargeStrategy state) {
        this.state = state;
    }

    /**
     * Without a non-empty chargerId, the state set by setState is kept but not started.
     */
    public void refreshState() {
        // 主动检查一次刷新
        if (chargerId.length() > 0) {
            this.state.start(context, chargerId, store);
        }
    }

    public void onBatteryInfo(a_2 result) {
        try {
            temperature = result.o("temperature").toString(); // 当前电池温度
            totalTime = result.o("batteryConAndChaTotalTime").toString();   // 电池充/放电时间 / 设备连接时间
            perPercentTime = result.o("batteryConAndChaPerPercentTime").toString();
            battery = result.o("battery").toString();
            batteryHealth = result.o("batteryHealth").toString();
            powerSource = result.o("powerSource").toString();
            voltage = result.o("voltage").toString();

            powerType = result.o("powerType").toString();   // 充电方式

            // The deadline is parsed again here. Integer.valueOf throws NumberFormatException on
            // non-numeric text, and the c_2 catch does not handle that exception.
            diffHours = Integer.valueOf(result.o("DiffTotalHour").toString());
            diffMinutes = Integer.valueOf(result.o("DiffTotalMin").toString());

            perPercentTime = result.o("batteryConAndChaPerPercentTime").toString();

            // MainActivity showing FragmentGetNearByMe takes this branch, so none of the
            // charging-page updates or store writes below happen for it.
            if (context instanceof MainActivity && ((MainActivity) context).currentFragment instanceof FragmentGetNearByMe) {
                {
                    if (!Boolean.valueOf(String.valueOf(result.o("ischarging")))) {
                        if (totalMinutes > 0) {
                            int allChargeMinutes = totalMinutes;
                        }
                    }
                }
            } else {
                if (context instanceof MainActivity) {
                    if (((MainActivity) context).currentFragment instanceof FragmentUsingCharging) {
                        FragmentUsingCharging fragment = (FragmentUsingCharging) ((MainActivity) context).currentFragment;

                        fragment.percentText.setText(battery + "%");
                        fragment.waveView.setProgressValue(Integer.valueOf(battery));

                        // batteryOrigin is overwritten on every broadcast, while batteryStart is
                        // written only when it is empty. Broadcasts of 40, 41 and 42 on an empty
                        // store leave batteryStart "40" and batteryOrigin "42".
                        store.put("batteryOrigin", String.valueOf(battery));
                        // the level the charge started at
                        if (store.get("batteryStart").isEmpty()) store.put("batteryStart", String.valueOf(battery));
                        store.put("batteryHealth", String.valueOf(batteryHealth));

                        // The completion text appears only at exactly 100; any other level clears
                        // it to an empty string.
                        fragment.remainingTimeText.setText(Integer.valueOf(battery) == 100 ? context.getString(R.string.title_charging_has_completed) : "");

                        fragment.updateProgress(Integer.valueOf(battery));
                    }
                } else {
                    // Same updates as the MainActivity branch, for the case where the charging
                    // fragment sits in UsingChargingActivity.
                    if (context instanceof UsingChargingActivity) {
                        if (((UsingChargingActivity) context).currentFragment instanceof FragmentUsingCharging) {
                            FragmentUsingCharging fragment = (FragmentUsingCharging) ((UsingChargingActivity) context).currentFragment;

                            fragment.percentText.setText(battery + "%");
                            fragment.waveView.setProgressValue(Integer.valueOf(battery));

                            store.put("batteryOrigin", String.valueOf(battery));
                            if (store.get("batteryStart").isEmpty()) store.put("batteryStart", String.valueOf(battery));
                            store.put("batteryHealth", String.valueOf(batteryHealth));

                            fragment.remainingTimeText.setText(Integer.valueOf(battery) == 100 ? context.getString(R.string.title_charging_has_completed) : "");

                            fragment.updateProgress(Integer.valueOf(battery));
                        }
                    }
                }
            }
        } catch (c_2 e) {
            e.printStackTrace();
        }
    }

    // 创建系统充电广播监听器
    public void createReceiver() {
        receiver = new BatteryInfoReceiver(context);
        receiver.setCallback(new BatteryInfoHandler(this));
    }
}
