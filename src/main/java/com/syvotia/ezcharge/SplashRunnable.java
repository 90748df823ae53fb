/*
 * Runs on the UI thread after the splash delay and calls enterApp on the splash thread's welcome
 * activity.
 */
package com.syvotia.ezcharge;

final class SplashRunnable implements Runnable {
    final WelcomeSplashThread splashThread;

    SplashRunnable(WelcomeSplashThread splashThread) {
        this.splashThread = splashThread;
    }

    @Override
    public void run() {
        splashThread.activity.enterApp();
    }
}
