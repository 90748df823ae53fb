package com.syvotia.ezcharge.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.PreferenceStore;

/**
 * Periodically refreshes the session id while running.
 */
public class SessionKeeper {

    /**
     * Sid key
     */
    private final String sidKey = "KeepSID";
    /**
     * Same code that SidCallback passes and that SessionHandler.onSuccess switches on.
     */
    private final int requestCode = 1001;
    /**
     * Thread is run
     */
    boolean running = false;
    /**
     * The keep-alive loop now running; a loop whose thread is not this one ends.
     */
    volatile Thread thread;
    /**
     * Context
     */
    Context context = null;
    /**
     * Session keeper handler
     */
    SessionHandler handler;

    /**
     * Time interval
     */
    long intervalMillis = 60000;
    /**
     * User id
     */
    String userId = "";

    PreferenceStore prefs;

    /**
     * Constructor
     *
     * @param context    Context
     * @param userId    User id
     * @param prefs Preference store.
     */
    public SessionKeeper(@NonNull Context context, @NonNull String userId, @NonNull PreferenceStore prefs) {
        this.context = context;
        this.userId = userId;
        this.prefs = prefs;
        handler = new SessionHandler(this, context);
        // Construction starts the keep-alive thread at once, so callers need not call start.
        start();
    }

    /**
     * Stop keep alive
     */
    public void stop() {
        // The loop's sleep is interrupted, so it ends without another request.
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Start keep alive
     */
    public void start() {
        // Prevents a second keep-alive thread while one is running.
        if (running) return;
        running = true;
        thread = new Thread(new KeepAliveRunnable(this));
        thread.start();
    }
}
