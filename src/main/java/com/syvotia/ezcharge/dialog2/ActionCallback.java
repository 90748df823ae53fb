/*
 * Single-method callback that LinkDialog runs when one of its buttons is clicked.
 */
package com.syvotia.ezcharge.dialog2;

public interface ActionCallback {
    public void onAction();
}
