/*
 * Event callback given the InviteCodeDialog it fires for, stored on the builder by setListener.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface InviteCodeListener {

    void onEvent(@NonNull InviteCodeDialog dialog);
}
