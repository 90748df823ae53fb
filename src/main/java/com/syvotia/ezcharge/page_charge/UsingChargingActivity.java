/*
 * Hosts a bottom-navigation page whose first fragment comes from
 * FragmentUsingCharging.addToActivity. The activity keeps itself in the static instance field and
 * tracks the shown fragment in currentFragment. UsingChargingNavigationListener is given the
 * activity, and onNewIntent and onResume act according to which fragment is current.
 */
package com.syvotia.ezcharge.page_charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.BottomNavigationHelper;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.framework.AppFrameworkFragment;
import com.syvotia.ezcharge.page_main.FragmentAboutMe;
import com.syvotia.ezcharge.page_main.FragmentGetNearByMe;

public class UsingChargingActivity extends AppCompatFrameworkActivity {
    private final String tag = "UsingChargingActivity";

    public BottomNavigationView navigation;
    public AppFrameworkFragment currentFragment;
    /**
     * Static reference that initViews sets to the most recently created instance, reachable from
     * other classes.
     */
    public static Activity instance;
    Context activityContext;
    PreferenceStore prefs;

    private void initViews() {
        activityContext = this;
        instance = this;
        prefs = new PreferenceStore(this);

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navListener);
        BottomNavigationHelper.configure(navigation);

        currentFragment = FragmentUsingCharging.addToActivity(this, R.id.fragmentChargingLayout);
    }

    /**
     * Built as a field initializer, so it exists before onCreate runs initViews and registers it.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new UsingChargingNavigationListener(this);

    public AppFrameworkFragment getCurrentFragment() {
        return this.currentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_qrscaning));
        super.initialize(R.layout.activity_using_charging, tag);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent goes to FragmentAboutMe's shareHandler only while that fragment is current;
        // otherwise it is ignored.
        if (getCurrentFragment() instanceof FragmentAboutMe) {
            FragmentAboutMe fragment = (FragmentAboutMe) getCurrentFragment();
            fragment.shareHandler.doResultIntent(intent, fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, a FragmentAboutMe refreshes its nickname from prefs, while a
        // FragmentGetNearByMe is attached again into fragmentChargingLayout and the home item is
        // selected; any other fragment is left alone.
        if (getCurrentFragment() instanceof FragmentAboutMe) {
            FragmentAboutMe fragment = (FragmentAboutMe) currentFragment;
            fragment.nicknameText.setText(prefs.getString("nickname"));
        } else if (getCurrentFragment() instanceof FragmentGetNearByMe) {
            currentFragment = FragmentGetNearByMe.attachTo((AppCompatFrameworkActivity) activityContext, R.id.fragmentChargingLayout);
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }
}
