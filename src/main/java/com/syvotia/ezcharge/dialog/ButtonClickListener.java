/*
 * Callback invoked with the BottomDialog on which a click happened.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface ButtonClickListener {
    void onClick(@NonNull BottomDialog dialog);
}
