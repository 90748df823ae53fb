/*
 * Callback for one share button's click, given the ShareDialog that holds the button.
 */
package com.syvotia.ezcharge.dialog;

import android.support.annotation.NonNull;

public interface ShareItemListener {

    void onClick(@NonNull ShareDialog dialog);
}
