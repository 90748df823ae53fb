/*
 * Attached by ShareDialog to its third button. On a click it passes the ShareDialog to the
 * builder's weiboListener if one is set. The builder is read at click time, so a listener set
 * later still applies.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class WeiboClickListener implements View.OnClickListener {

    final ShareDialog share;
    final ShareDialogBuilder holder;

    WeiboClickListener(ShareDialog share, ShareDialogBuilder holder) {

        this.share = share;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.weiboListener != null) {
            holder.weiboListener.onClick(share);
        }
    }
}
