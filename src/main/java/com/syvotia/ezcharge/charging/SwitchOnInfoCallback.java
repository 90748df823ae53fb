/*
 * Second link: once the switch-topic subscription reports back, it subscribes to the state topic
 * with ChargeStartCallback; the message itself is not checked.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;

final class SwitchOnInfoCallback implements MessageCallback {
    final SwitchOnCallback parent;

    SwitchOnInfoCallback(SwitchOnCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(a_2 message) {
        this.parent.starter.apiClient.subscribe(this.parent.starter.stateTopic, new ChargeStartCallback(this));
    }
}
