package com.syvotia.ezcharge.utils;

import app.net.ApiRequests;

import org.a.c_2;
import org.a.a_2;

final class KeepAliveRunnable implements Runnable {

    final SessionKeeper keeper;

    KeepAliveRunnable(SessionKeeper keeper) {
        this.keeper = keeper;
    }

    @Override
    public void run() {
        // Sleeps before each request, so the first refresh comes one interval after start. The loop
        // runs only while it is the keeper's current thread; stop() interrupts the sleep.
        while (keeper.running && keeper.thread == Thread.currentThread()) {
            try {
                Thread.sleep(keeper.intervalMillis);
            } catch (InterruptedException stopped) {
                return;
            }
            a_2 jsdPar = new a_2();
            try {
                jsdPar.s("uid", keeper.userId);
            } catch (c_2 e) {
                e.printStackTrace();
            }
            // Sends the currently stored sid; the reply reaches SessionHandler through
            // SidCallback.
            ApiRequests.sendUr0014WithSid(jsdPar, new SidCallback(this), keeper.prefs.getString("sid"));
        }
    }

}
