/*
 * Click listener on the manual MAC page that opens QrScanningActivity and then finishes the manual
 * page, so the two pages replace each other rather than stacking.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.Intent;
import android.view.View;

final class QrScanningStartListener implements View.OnClickListener {
    final ManualInputMacActivity activity;
    QrScanningStartListener(ManualInputMacActivity context) {
        activity = context;
    }
    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent(activity.context, QrScanningActivity.class);
        activity.startActivity(homeIntent);
        activity.finish();
    }
}
