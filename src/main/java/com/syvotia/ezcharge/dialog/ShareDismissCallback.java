/*
 * Callback given the ShareDialog being dismissed, stored on the builder by setDismissListener.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface ShareDismissCallback {

    void onDismiss(@NonNull ShareDialog dialog);
}
