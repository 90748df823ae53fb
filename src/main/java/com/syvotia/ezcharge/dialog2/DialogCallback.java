/*
 * Single-method callback that MessageDialog runs when one of its buttons is clicked.
 */
package com.syvotia.ezcharge.dialog2;

public interface DialogCallback {
    public void onAction();
}
