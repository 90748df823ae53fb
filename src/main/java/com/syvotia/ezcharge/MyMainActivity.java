package com.syvotia.ezcharge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MyMainActivity extends Activity {
    private SharedPreferences preferences;

    public static SharedPreferences loadPreferences(Context context) {
        return context.getSharedPreferences("com.example.myzxingtest", 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = loadPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(new SettingsChangeListener(MyMainActivity.this));
    }
}
