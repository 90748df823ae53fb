package com.syvotia.ezcharge.session;

import org.a.d;

/**
 * One shared instance holds the records to upload and an int state for the whole process.
 */
public class SessionState {
    private static final SessionState instance = new SessionState();
    private d records;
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

    public d getRecords() {
        return records;
    }
}
