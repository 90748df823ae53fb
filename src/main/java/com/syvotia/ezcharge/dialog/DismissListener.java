/*
 * Callback taking the BottomDialog, stored by BottomDialogBuilder through setDismissListener.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface DismissListener {
    void onDismiss(@NonNull BottomDialog dialog);
}
