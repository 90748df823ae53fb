/*
 * Keeps one delayed finish posted on the main looper; each onActivity call moves the deadline five
 * minutes on, and onPause or shutdown cancel it.
 */
package com.syvotia.ezcharge.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner page after five minutes without a scan, so the camera does not run on.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps at most one pending finish, so repeated calls restart the delay
        // rather than stacking up.
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    /**
     * While paused the page is not finished; onResume starts a fresh five minutes.
     */
    public void onPause() {
        handler.removeCallbacks(finish);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
