/*
 * Tracks whether one activity is in the foreground from the lifecycle callbacks that activity
 * forwards here, and logs its creation and destruction under the "lifecycle" tag.
 */
package com.syvotia.ezcharge.batterylistener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Follows one page's lifecycle, which the page forwards to it, and knows whether the page is in
 * the foreground.
 */
public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private final String name;
    /**
     * True from onActivityResumed until onActivityPaused; false before the first resume.
     */
    boolean foreground;

    public LifecycleHelper(Activity activity) {
        // The name comes from the constructor's activity, so the logs carry it whatever activity
        // the later callbacks receive.
        this.name = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("lifecycle", name + " created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foreground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("lifecycle", name + " destroyed");
    }
}
