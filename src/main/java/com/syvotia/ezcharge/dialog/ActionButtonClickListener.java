/*
 * Forwards any click to the builder's wechatFriendsListener with the ShareDialog instance, not the
 * clicked view; when that listener is null the click does nothing.
 */
package com.syvotia.ezcharge.dialog;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
    final ShareDialog instance;
    final ShareDialogBuilder builder;

    ActionButtonClickListener(ShareDialog instance, ShareDialogBuilder builder) {
        this.instance = instance;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.wechatFriendsListener != null)
            builder.wechatFriendsListener
                    .onClick(instance);
    }
}
