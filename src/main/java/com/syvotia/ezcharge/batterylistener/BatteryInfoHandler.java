/*
 * Turns each battery broadcast result into charging-state changes on a BatteryInfoListener. It
 * acts only when result.am is true for all eleven names. It then copies the deadline and power
 * type into the listener's fields and hands the result to listener.onBatteryInfo for the page
 * updates. Finally, with the switch state "on", it makes two independent decisions: a matching
 * power type may close the current page and move the listener to WaitToChargeHandler on
 * ChargerActivity, and any other power type sets ChargeStarter and refreshes. AppFlags.legacyMode
 * widens the matching power types from "3" to "3" or "2".
 */
package com.syvotia.ezcharge.batterylistener;

import com.syvotia.ezcharge.AppFlags;
import com.syvotia.ezcharge.battery.BatteryInfoCallback;
import com.syvotia.ezcharge.charging.ChargeStarter;
import com.syvotia.ezcharge.charging.WaitToChargeHandler;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog.ChargerState;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_charge.ChargerActivity;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.page_main.MainActivity;

import org.a.a_2;
import org.a.c_2;

/**
 * Writes straight into the listener's package-private fields, so it must stay in the same package
 * as BatteryInfoListener.
 */
final class BatteryInfoHandler implements BatteryInfoCallback {
    final BatteryInfoListener listener;

    BatteryInfoHandler(BatteryInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBatteryInfo(a_2 result) {
        try {
            // 防止出现参数异常
            if (result != null) {
                // One false from am skips everything below, including listener.onBatteryInfo, so
                // the listener's fields and pages stay as they were.
                if (result.am("temperature") && result.am("batteryConAndChaTotalTime")
                        && result.am("batteryConAndChaPerPercentTime") && result.am("battery")
                        && result.am("powerSource") && result.am("voltage") && result.am("powerType")
                        && result.am("batteryHealth") && result.am("ischarging")
                        && result.am("DiffTotalHour") && result.am("DiffTotalMin")) {

                    // 充电截止时间（分钟）
                    listener.diffHours = Integer.valueOf(result.o("DiffTotalHour").toString());
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                    // c_2 catch below does not handle that exception.
                    listener.diffMinutes = Integer.valueOf(result.o("DiffTotalMin").toString());
                    // totalMinutes is set only here, before onBatteryInfo runs. For example,
                    // DiffTotalHour "1" and DiffTotalMin "30" give 60*1+30 = 90.
                    listener.totalMinutes = 60 * listener.diffHours + listener.diffMinutes;

                    // 充电方式
                    listener.powerType = result.o("powerType").toString();

                    // Called after the deadline fields are filled, so onBatteryInfo sees the new
                    // totalMinutes; it rereads the same keys itself.
                    listener.onBatteryInfo(result);

                    // Without legacy mode only powerType "3" counts as a match; the legacy branch
                    // below also accepts "2".
                    if (!AppFlags.legacyMode) {
                        if (listener.powerType.equals(String.valueOf(3)) && ChargeFlags.getSwitchState().equals("on")) {
                            // Any page other than these four is closed. unregister comes first so
                            // the receiver is detached from the context before that activity
                            // finishes.
                            if (!(listener.context instanceof UsingChargingActivity)
                                    && !(listener.context instanceof MainActivity)
                                    && !(listener.context instanceof QrScanningActivity)
                                    && !(listener.context instanceof ChargerActivity)) {
                                listener.unregister();

                                // 关闭当前页面
                                ((AppCompatFrameworkActivity) listener.context).finish();
                            }

                            // Checked separately from the block above, so both blocks can run on
                            // one broadcast; the second unregister then does nothing because the
                            // first one nulled the receiver. Example: on UsingChargingActivity
                            // with the charger not waiting, the first block is skipped and this
                            // one finishes UsingChargingActivity.instance and the page, then
                            // switches to ChargerActivity.
                            if (!ChargeFlags.getChargerState().equals(ChargerState.ChargerStateWaitToCharge)
                                    && !(listener.context instanceof MainActivity)
                                    && !(listener.context instanceof ChargerActivity)
                                    && !(listener.context instanceof QrScanningActivity)) {
                                if (listener.context instanceof AppCompatFrameworkActivity) {
                                    listener.unregister();

                                    // 关闭充电界面
                                    UsingChargingActivity.instance.finish();

                                    // 关闭当前页面
                                    ((AppCompatFrameworkActivity) listener.context).finish();

                                    // 切换到充电器界面
                                    listener.context = ChargerActivity.activity;

                                    // setState must come before refreshState, which runs the
                                    // stored state's start, and only when chargerId is non-empty.
                                    listener.setState(new WaitToChargeHandler());
                                    listener.refreshState();    // 刷新充电器状态
                                }
                            }
                        }
                    } else {
                        if ((listener.powerType.equals(String.valueOf(3)) || listener.powerType.equals(String.valueOf(2))) && ChargeFlags.getSwitchState().equals("on")) {
                            if (!(listener.context instanceof UsingChargingActivity)
                                    && !(listener.context instanceof MainActivity)
                                    && !(listener.context instanceof QrScanningActivity)
                                    && !(listener.context instanceof ChargerActivity)) {
                                listener.unregister();

                                // 关闭当前页面
                                ((AppCompatFrameworkActivity) listener.context).finish();
                            }

                            if (!ChargeFlags.getChargerState().equals(ChargerState.ChargerStateWaitToCharge)
                                    && !(listener.context instanceof MainActivity)
                                    && !(listener.context instanceof ChargerActivity)
                                    && !(listener.context instanceof QrScanningActivity)) {

                                if (listener.context instanceof AppCompatFrameworkActivity) {
                                    // Unlike the non-legacy path, this one finishes only the
                                    // current page and leaves UsingChargingActivity.instance open.
                                    listener.unregister();

                                    // 关闭当前页面
                                    ((AppCompatFrameworkActivity) listener.context).finish();

                                    // 切换到充电器界面
                                    listener.context = ChargerActivity.activity;

                                    listener.setState(new WaitToChargeHandler());
                                    listener.refreshState();    // 刷新充电器状态
                                }
                            }
                        }
                    }

                    // Decided apart from the branch above on every accepted broadcast. With the
                    // switch on, powerType "1" sets ChargeStarter and refreshes, while "3" (or, in
                    // legacy mode, "2") skips this step.
                    if (!AppFlags.legacyMode) {
                        if (!listener.powerType.equals(String.valueOf(3)) && ChargeFlags.getSwitchState().equals("on")) {
                            listener.setState(new ChargeStarter());
                            listener.refreshState();    // 刷新充电状态
                        }
                    } else {
                        if (!listener.powerType.equals(String.valueOf(3))
                                && !listener.powerType.equals(String.valueOf(2)) && ChargeFlags.getSwitchState().equals("on")) {
                            listener.setState(new ChargeStarter());
                            listener.refreshState();    // 刷新充电状态
                        }
                    }
                }
            }
        } catch (c_2 e) {
            // c_2 from any result call is only printed; fields written before it keep their new
            // values.
            e.printStackTrace();
        }
    }
}
