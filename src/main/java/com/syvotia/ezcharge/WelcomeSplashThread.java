/*
 * Waits two seconds off the UI thread, then posts SplashRunnable so that enterApp runs on the UI
 * thread. An interrupt cuts the wait short and still enters the app.
 */
package com.syvotia.ezcharge;

final class WelcomeSplashThread extends Thread {
    final WelcomeActivity activity;

    WelcomeSplashThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
        }
        activity.runOnUiThread(new SplashRunnable(this));
    }
}
