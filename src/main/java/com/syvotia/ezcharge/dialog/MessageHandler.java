package com.syvotia.ezcharge.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Adds no handling of its own; every message gets the default Handler behaviour.
 */
final class MessageHandler extends Handler {
    /**
     * @param msg A {@link Message Message} object
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
