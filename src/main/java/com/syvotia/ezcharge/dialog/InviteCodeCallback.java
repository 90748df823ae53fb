/*
 * Callback given the InviteCodeDialog it fires for; the builder keeps one for show and one for
 * dismiss.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface InviteCodeCallback {

    void onResult(@NonNull InviteCodeDialog dialog);
}
