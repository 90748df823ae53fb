/*
 * Attached by ShareDialog to its second button. On a click it passes the ShareDialog to the
 * builder's wechatMomentListener if one is set. The builder is read at click time, so a listener
 * set after creation still applies.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class WechatMomentClickListener implements View.OnClickListener {

    final ShareDialog share;
    final ShareDialogBuilder holder;

    WechatMomentClickListener(ShareDialog share, ShareDialogBuilder holder) {

        this.share = share;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (holder.wechatMomentListener != null) {
            holder.wechatMomentListener.onClick(share);
        }
    }
}
