/*
 * Collects the context, host, per-button share listeners, a dismiss listener and the third
 * button's visibility for a ShareDialog. Setters return the builder for chaining. The shown click
 * listeners for the second and third buttons, and the dismiss listener, read this builder when
 * their event fires, so those listeners can still be set after creation. weiboVisible and
 * cancelable are read only while the dialog is being created.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class ShareDialogBuilder {

    protected Context context;
    /**
     * Written by ShareDialog's constructor, not by this class.
     */
    protected Dialog dialog;
    protected boolean cancelable;
    /**
     * Boxed, but ShareDialog unboxes it during creation, so it must not be null.
     */
    protected Boolean weiboVisible = true;
    protected boolean canceledOnTouchOutside;
    protected PreferenceStore host;

    protected ShareDismissCallback dismissListener;
    protected ShareItemListener weiboListener;
    protected ShareItemListener wechatFriendsListener;
    protected ShareItemListener wechatMomentListener;

    public ShareDialogBuilder(@NonNull Context context, @NonNull PreferenceStore host) {

        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.host = host;
    }

    public ShareDialogBuilder setWechatFriendsListener(@NonNull ShareItemListener listener) {

        this.wechatFriendsListener = listener;
        return this;
    }

    public ShareDialogBuilder setWechatMomentListener(@NonNull ShareItemListener listener) {

        this.wechatMomentListener = listener;
        return this;
    }

    public ShareDialogBuilder setWeiboVisible(@NonNull Boolean visible) {

        this.weiboVisible = visible;
        return this;
    }

    public ShareDialogBuilder setDismissListener(@NonNull ShareDismissCallback listener) {

        this.dismissListener = listener;
        return this;
    }

    /**
     * Creates and shows the dialog in one call; use createShareDialog to create it without
     * showing.
     */
    public ShareDialog build() {

        ShareDialog dialog = createShareDialog();
        dialog.show();
        return dialog;
    }

    public ShareDialog createShareDialog() {

        return new ShareDialog(this, host);
    }

    public ShareDialogBuilder setWeiboListener(@NonNull ShareItemListener listener) {

        this.weiboListener = listener;
        return this;
    }
}
