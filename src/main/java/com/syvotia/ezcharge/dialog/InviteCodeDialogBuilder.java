/*
 * Collects the context, host, invite code, listener and callbacks for an InviteCodeDialog.
 * setInviteCode accepts only a code whose length equals AppConfig.passwordMaxLength; otherwise it
 * logs and keeps the previous value, which starts empty. build creates the dialog and shows it,
 * while createInviteCodeDialog only creates it. Either way the created Dialog ends up in this
 * builder's dialog field.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.syvotia.ezcharge.AppConfig;

public class InviteCodeDialogBuilder {

    protected Context context;
    /**
     * Filled by InviteCodeDialog's constructor, not by this class.
     */
    protected Dialog dialog;
    protected String inviteCode;
    /**
     * Defaults to true and is passed to Dialog.setCancelable when the dialog is created, so
     * changes after creation have no effect.
     */
    protected boolean cancelable;
    protected PreferenceStore host;

    protected InviteCodeCallback showCallback;
    protected InviteCodeCallback dismissCallback;
    protected InviteCodeListener listener;

    public InviteCodeDialogBuilder(@NonNull Context context, @NonNull PreferenceStore host) {

        this.inviteCode = "";
        this.context = context;
        this.cancelable = true;
        this.host = host;
    }

    /**
     * 创建邀请码弹窗，只创建窗口
     */
    public InviteCodeDialog createInviteCodeDialog() {

        return new InviteCodeDialog(this, host);
    }

    /**
     * 设置邀请码
     */
    public InviteCodeDialogBuilder setInviteCode(@NonNull String inviteCode) {

        // A rejected code still returns this, so chained calls go on with the earlier code.
        if (inviteCode.length() == AppConfig.passwordMaxLength) {
            this.inviteCode = inviteCode;
        } else Log.e("simpleInviteCodeDialog", "invitationCode length invalid");
        return this;
    }

    // set InvitationEvent Listener
    public InviteCodeDialogBuilder setListener(@NonNull InviteCodeListener listener) {

        this.listener = listener;
        return this;
    }

    // set InvitationCallback
    public InviteCodeDialogBuilder setShowCallback(@NonNull InviteCodeCallback callback) {

        this.showCallback = callback;
        return this;
    }

    public InviteCodeDialogBuilder setDismissCallback(@NonNull InviteCodeCallback callback) {

        this.dismissCallback = callback;
        return this;
    }

    public InviteCodeDialog build() {

        // The dialog is fully built, with listeners attached, before show is called.
        InviteCodeDialog dialog = createInviteCodeDialog();
        dialog.show();
        return dialog;
    }

}
