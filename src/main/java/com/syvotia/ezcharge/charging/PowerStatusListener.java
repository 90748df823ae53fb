/*
 * Message callback tied to a ChargeCloser that walks an incoming message to the switchInfo of its
 * first record, using the same guards as ChargeRecordListener: am checks on record, switchInfo and
 * value, a positive l() before k(0) is read, and the record's message entry rebuilt from its
 * string form. A c_2 raised on the way is printed and not rethrown.
 */
package com.syvotia.ezcharge.charging;

import com.syvotia.ezcharge.messaging.MessageCallback;

import org.a.a_2;
import org.a.c_2;
import org.a.d;

final class PowerStatusListener implements MessageCallback {
    final ChargeCloser owner;

    PowerStatusListener(ChargeCloser chargeCloser) {
        this.owner = chargeCloser;
    }

    @Override
    public void onMessage(a_2 jsonObject) {
        if (jsonObject != null && jsonObject.am("record")) {
            try {
                d array = (d) jsonObject.o("record");
                if (array != null && array.l() > 0) {
                    a_2 record = (a_2) array.k(0);
                    a_2 message = new a_2(record.o("message").toString());
                    if (message != null && message.am("switchInfo")) {
                        a_2 switchInfo = (a_2) message.o("switchInfo");
                        if (switchInfo != null && switchInfo.am("value")) {
                            switchInfo.am("voltage");
                        }
                    }
                }

            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
