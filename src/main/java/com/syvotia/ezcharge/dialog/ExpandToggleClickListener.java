/*
 * Click listener that dismisses the owning BottomDialog whenever its view is tapped.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class ExpandToggleClickListener implements View.OnClickListener {

    final BottomDialog owner;
    ExpandToggleClickListener(BottomDialog owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.dismiss();
    }
}
