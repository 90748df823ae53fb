package com.syvotia.ezcharge.session;

import org.a.d;

/**
 * One shared instance holds the client and an int state for the whole process.
 */
public class SessionState {
    private static final SessionState instance = new SessionState();
    private d client;
    private int state;

    public static SessionState getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int s) {
        state = s;
    }

    public d getClient() {
        return client;
    }
}
