/*
 * Opens a named shared-preferences file on creation and registers a SettingsChangeListener on it,
 * kept in a field for the activity's life.
 */
package com.syvotia.ezcharge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MyMainActivity extends Activity {
    private SharedPreferences preferences;
    // held here, as preferences keep their listeners only weakly
    private SettingsChangeListener settingsListener;

    /**
     * Any context gets the same file by this fixed name; mode 0 is Context.MODE_PRIVATE.
     */
    public static SharedPreferences loadPreferences(Context context) {
        return context.getSharedPreferences("com.example.myzxingtest", 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = loadPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(settingsListener = new SettingsChangeListener(MyMainActivity.this));
    }
}
