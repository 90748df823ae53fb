/*
 * First link after connect: unless the message carries data, which marks a failed connection, it
 * subscribes to the charger's switch topic and passes the chain on to SwitchOnInfoCallback.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;

final class SwitchOnCallback implements MessageCallback {
    final ChargeStarter starter;

    SwitchOnCallback(ChargeStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onMessage(a_2 message) {
        // No connection (the disconnect notice carries data): the wait ends with the error.
        if (message.has("data")) {
            // Dismissed first because showWaitDialog made the dialog non-cancelable, so the user
            // could not close it.
            starter.loadingDialog.dismiss();
            ((AppCompatFrameworkActivity) starter.context).showNotice(starter.context.getString(R.string.dialog_network_error_please_reconnect));
            return;
        }
        // 訂閱充電器頻道
        this.starter.apiClient.subscribe(this.starter.switchTopic, new SwitchOnInfoCallback(this));
    }
}
