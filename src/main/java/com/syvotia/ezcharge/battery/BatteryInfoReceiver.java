/*
 * Turns each battery broadcast into a report: it reads level, plug state, health, temperature and
 * voltage from the intent, then estimates time per percent and a total time from how long the
 * level took to change. A measuring window opens whenever measuring is false, recording startTime
 * and lastLevel; the first later broadcast with a changed level closes it and derives
 * msPerPercent, and the next broadcast opens a new one. stableCount, advanced by
 * updateStableCount, decides whether the total is shown or left as "calculating". The hours,
 * minutes and seconds fields are static, so every instance shares them. Each report goes to the
 * callback given to setCallback, which has to be set before the first broadcast arrives.
 */
package com.syvotia.ezcharge.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.syvotia.ezcharge.R;

import java.text.DecimalFormat;
import java.util.Date;

import org.a.c_2;

public class BatteryInfoReceiver extends BroadcastReceiver {
    private String powerSourceText;
    /**
     * Both texts start as the calculating string and return to it whenever resetEstimates runs.
     */
    String percentTimeText;
    String totalTimeText;
    BatteryManager batteryManager;
    Context context;
    BatteryInfoCallback callback;
    DecimalFormat temperatureFormat;
    DecimalFormat voltageFormat;

    /**
     * False means the next broadcast opens a new window by recording startTime and lastLevel.
     */
    boolean measuring = false;
    long startTime, currentTime;
    /**
     * Level at the start of the current window; every new level is compared against it.
     */
    int lastLevel;
    /**
     * A BatteryManager plug constant, or 3 when no known plug source is reported.
     */
    int powerType = 0;
    /**
     * Window length in ms divided by the level change, made non-negative. For example, 600000 ms
     * over a 2% drop gives 300000.
     */
    long msPerPercent = 0;
    /**
     * Last isCharging value seen; only read and updated on API 23 and above.
     */
    boolean wasCharging = false;
    /**
     * Number of same-type broadcasts that stableCount must reach before the total time is shown.
     */
    int stableThreshold = 2;
    int stableCount = 0;
    /**
     * Power type of the previous broadcast; updateStableCount compares against it before onReceive
     * overwrites it.
     */
    int lastPowerType = 0;
    String batteryHealth;
    float temperature;
    /**
     * Static, so these values are shared by all receivers and survive across broadcasts that close
     * no window.
     */
    static int elapsedSeconds = 0, secondsPart = 0, minutesPart = 0,
            minutes, seconds, hours, dischargeSeconds = 0, chargeSeconds = 0;

    public BatteryInfoReceiver(Context context) {
        this.context = context;
        // Used only for isCharging on API 23 and above.
        batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
        stableCount = 0;
        this.percentTimeText = context.getString(R.string.calculating);
        this.totalTimeText = context.getString(R.string.calculating);
        // Keeps up to two decimals for temperature and three for voltage, with grouping
        // separators.
        temperatureFormat = new DecimalFormat("###,###,###.##");
        voltageFormat = new DecimalFormat("###,###,###.###");
    }

    /**
     * Also zeroes the static hours, minutes and seconds, so after a charge-state switch
     * DiffTotalHour and DiffTotalMin report 0 until a new window closes. stableCount is not
     * touched.
     */
    private void resetEstimates() {
        percentTimeText = context.getString(R.string.calculating);
        totalTimeText = context.getString(R.string.calculating);
        hours = 0;
        minutes = 0;
        seconds = 0;
    }

    public void setCallback(BatteryInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Any change of power type drops the count to 0. Otherwise it grows by one per broadcast with
     * no cap. Before the first broadcast lastPowerType is 0, so an unplugged first broadcast (type
     * 3) starts at 0.
     */
    public void updateStableCount() {

        if (powerType == lastPowerType) {
            stableCount++;
        } else {
            stableCount = 0;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Always 0, so the battery-mode total is multiplied by lastLevel alone.
        int CHARGING_TIME = 0;

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The extra is in tenths of a degree: 312 becomes 31.2.
        temperature = temp / 10f;
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // Millivolts to volts: 4123 becomes 4.123.
        float convertedVoltage = voltage / 1000f;

        // Any plug value not listed, including 0, maps to power type 3 with the battery label.
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                powerType = BatteryManager.BATTERY_PLUGGED_AC;
                powerSourceText = "使用AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                powerType = BatteryManager.BATTERY_PLUGGED_USB;
                powerSourceText = "使用USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                powerType = BatteryManager.BATTERY_PLUGGED_WIRELESS;
                powerSourceText = "使用Wireless Charger";
                break;
            default:
                powerType = 3;
                powerSourceText = "使用電池";
        }
        // A health code not listed keeps the previous batteryHealth, which is null until a listed
        // code has been seen.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                batteryHealth = "COLD";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                batteryHealth = "DEAD";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                batteryHealth = "GOOD";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                batteryHealth = "UNSPECIFIED_FAILURE";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                batteryHealth = "OVERHEAT";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                batteryHealth = "OVER_VOLTAGE";
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                batteryHealth = "UNKNOWN";
                break;
        }

        // isCharging needs API 23. A switch between charging and discharging resets the estimates
        // to "calculating" and opens a new measuring window. Below API 23 no reset happens.
        if (Build.VERSION.SDK_INT >= 23) {
            if (wasCharging != batteryManager.isCharging()) {
                resetEstimates();
                measuring = false;
                wasCharging = batteryManager.isCharging();
            }
        }
        // On the first broadcast, or right after a window closes, this sets lastLevel to the
        // current level. The difference below is then 0 and no estimate is made on that broadcast.
        if (!measuring) {
            lastLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            measuring = true;
            startTime = new Date().getTime();
        }
        // Must run before lastPowerType is reassigned below; in the other order it would always
        // compare equal and never reset.
        updateStableCount();
        // 3: running on battery
        if (3 == powerType) {
            lastPowerType = 3;
            // In battery mode only a drop closes the window; a rise or no change leaves it open
            // and keeps the earlier estimate.
            if (lastLevel - level > 0) {
                currentTime = new Date().getTime();
                // Example: window opened at 80% and the level reads 78% after 600000 ms, giving
                // 600000 / 2 = 300000 ms per percent.
                msPerPercent =
                        (currentTime - startTime) / (lastLevel - level);
                // The divisor is positive here, so the value can only be negative if the clock
                // reads earlier than startTime.
                if (msPerPercent < 0) {
                    msPerPercent *= -1;
                }
                // Closes the window; the next broadcast opens a new one from its own level.
                measuring = false;
                // 300000 ms gives 300 s, which splits into 5 minutes 0 seconds for the per-percent
                // text.
                elapsedSeconds = (int) (msPerPercent / 1000);
                secondsPart = elapsedSeconds % 60;
                minutesPart = (elapsedSeconds - secondsPart) / 60;
                percentTimeText = minutesPart + "分" + secondsPart + "秒";
                // Per-percent seconds times the window's starting level: 300 s × 80 = 24000 s.
                chargeSeconds = elapsedSeconds * (CHARGING_TIME + lastLevel);
                // 24000 s leaves 0 seconds and 400 minutes, which becomes 6 h 40 min. A total of
                // exactly 60 s stays as 60 seconds, and exactly 60 minutes stays as 60 minutes.
                seconds = (chargeSeconds > 60) ? chargeSeconds % 60 : chargeSeconds;
                minutes = (chargeSeconds - seconds) / 60;
                hours = 0;
                if (minutes > 60) {
                    hours = (minutes - minutes % 60) / 60;
                    minutes = minutes % 60;
                }
                totalTimeText = hours + "時" + minutes + "分" + seconds + "秒";
            }
        } else {
            lastPowerType = powerType;
            // While plugged in, a change in either direction closes the window; the sign is
            // dropped below.
            if (lastLevel - level != 0) {
                currentTime = new Date().getTime();
                // While charging the level rises, so the divisor is negative. For example, 50% to
                // 52% over 240000 ms gives -120000, which becomes 120000.
                msPerPercent =
                        (currentTime - startTime) / (lastLevel - level);
                if (msPerPercent < 0) {
                    msPerPercent *= -1;
                }
                measuring = false;
                elapsedSeconds = (int) (msPerPercent / 1000);
                secondsPart = elapsedSeconds % 60;
                minutesPart = (elapsedSeconds - secondsPart) / 60;
                percentTimeText = minutesPart + "分" + secondsPart + "秒";
                // Per-percent seconds times the points from the starting level up to 100: 120 s ×
                // (100 − 50) = 6000 s. That becomes 1 h 40 min.
                dischargeSeconds = elapsedSeconds * (100 - lastLevel);
                seconds = (dischargeSeconds > 60) ? dischargeSeconds % 60 : dischargeSeconds;
                minutes = (dischargeSeconds - seconds) / 60;
                hours = 0;
                if (minutes > 60) {
                    hours = (minutes - minutes % 60) / 60;
                    minutes = minutes % 60;
                }
                // Unlike the battery-mode text, seconds are left out here.
                totalTimeText = hours + "時" + minutes + "分";
            } else if (level == 100) {
                //當充電到100%時
                hours = minutes = seconds = 0;
                // Reached only when the window opened at 100 and the level is still 100 while
                // plugged in.
                totalTimeText = "已完成充電";
                percentTimeText = "已完成充電";
            }
        }
        // Below 100% this replaces the totals built above. They show once stableCount reaches
        // stableThreshold, from the third broadcast in a row with the same power type on. Before
        // that the text reads "calculating", and no seconds are shown.
        if (level != 100) {
            if (stableCount >= stableThreshold) {
                totalTimeText = hours + "時" + minutes + "分";
            } else {
                totalTimeText = this.context.getString(R.string.calculating);
            }
        }

        // A new object is built for each broadcast and handed to the callback only after every key
        // below has been written.
        org.a.a_2 data = new org.a.a_2();
        try {
            data.s("device", Build.DEVICE);
            data.aj("battery", level);
            data.s("powerSource", powerSourceText);
            data.aj("powerType", powerType);
            data.s("temperature", temperatureFormat.format(temperature));
            data.s("voltage", voltageFormat.format(convertedVoltage));
            data.s("batteryConAndChaPerPercentTime", percentTimeText);
            data.s("batteryConAndChaTotalTime", totalTimeText);
            // These send the static values, which may still hold an earlier window's result when
            // this broadcast closed none.
            data.aj("DiffTotalHour", hours);
            data.aj("DiffTotalMin", minutes);
            // The raw health code goes out alongside the text form.
            data.aj("health", health);
            data.s("batteryHealth", batteryHealth);
            // Derived from the plug state rather than isCharging, so any listed plug source
            // reports "true".
            data.s("ischarging", (powerType == 3) ? "false" : "true");
            // No null check, so a receiver registered before setCallback throws here on its first
            // broadcast.
            callback.onBatteryInfo(data);
        } catch (c_2 e) {
            // If any call above throws c_2, the trace is printed and this broadcast's report is
            // not delivered.
            e.printStackTrace();
        }
    }
}
