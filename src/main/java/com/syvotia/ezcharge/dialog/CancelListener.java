/*
 * Callback taking the BottomDialog, stored by BottomDialogBuilder through setCancelListener.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface CancelListener {
    void onCancel(@NonNull BottomDialog dialog);
}
