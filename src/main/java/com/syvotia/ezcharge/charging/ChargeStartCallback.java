/*
 * Last link of the subscription chain: any message on the state topic, whatever it holds, makes
 * the starter publish switch 1.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;

final class ChargeStartCallback implements MessageCallback {
    final SwitchOnInfoCallback parent;

    ChargeStartCallback(SwitchOnInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(a_2 o) {
        parent.parent.starter.setSwitchOn();
    }
}
