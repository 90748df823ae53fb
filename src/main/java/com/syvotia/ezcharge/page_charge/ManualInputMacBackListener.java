/*
 * Click listener that finishes the ManualInputMacActivity it was given, so a tap on its view
 * closes that page.
 */
package com.syvotia.ezcharge.page_charge;

import android.view.View;

final class ManualInputMacBackListener implements View.OnClickListener {
    final ManualInputMacActivity activity;
    ManualInputMacBackListener(ManualInputMacActivity context) {
        activity = context;
    }
    @Override
    public void onClick(View v) { activity.finish(); }
}
