/*
 * Click listener that passes the owning BottomDialog to holder.leftListener when that listener is
 * set, and otherwise does nothing; the clicked view is ignored.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class ShareItemClickListener implements View.OnClickListener {

    final BottomDialog owner;
    final BottomDialogBuilder holder;

    ShareItemClickListener(BottomDialog owner, BottomDialogBuilder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.leftListener != null) {
            holder.leftListener.onClick(owner);
        }
    }
}
