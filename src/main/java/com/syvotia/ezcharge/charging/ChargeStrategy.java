package com.syvotia.ezcharge.charging;

import android.content.Context;

import com.syvotia.ezcharge.dialog.PreferenceStore;

/**
 * 依照充電相依邏輯實作的策略模式
 */

public interface ChargeStrategy {
    /**
     * 執行依照充電相依邏輯實作的策略
     * @param context 調用的Activity
     * @param deviceMac 裝置的mac addr
     * @param storage 存取偏好設定
     */
    void start(Context context, String deviceMac, PreferenceStore storage);
}
