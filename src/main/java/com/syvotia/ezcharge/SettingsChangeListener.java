/*
 * Listens for shared preference changes for MyMainActivity; its callback body is empty, so each
 * change passes with no action.
 */
package com.syvotia.ezcharge;

import android.content.SharedPreferences;

public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MyMainActivity activity;

    protected SettingsChangeListener(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    }
}
