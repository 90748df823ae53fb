/*
 * Click listener that calls holder.cancelListener.onCancel with the owning BottomDialog when that
 * listener is set; the clicked view is ignored.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class ShareWeiboClickListener implements View.OnClickListener {

    final BottomDialog owner;
    final BottomDialogBuilder holder;

    ShareWeiboClickListener(BottomDialog owner, BottomDialogBuilder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.cancelListener != null) {
            holder.cancelListener.onCancel(owner);
        }
    }
}
