package com.syvotia.ezcharge.utils;

import android.os.SystemClock;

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
        // Sleeps before each request, so the first refresh comes one interval after start. The
        // flag is checked only between requests.
        while (keeper.running) {
            SystemClock.sleep(keeper.intervalMillis);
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
