/*
 * Callback that InvitationCodeClickListener registers through setDismissCallback. When
 * preferenceStore.isAppInstalled confirms the required package, it calls
 * chargeRequester.shareWebpageToSession(1) and closes the dialog. Otherwise it shows
 * showWechatMissingDialog, unless the activity is finishing.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.InviteCodeCallback;
import com.syvotia.ezcharge.dialog.InviteCodeDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

final class InvitationCodeCallbackOne implements InviteCodeCallback {
    final InvitationCodeClickListener clickListener;

    InvitationCodeCallbackOne(InvitationCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(@NonNull InviteCodeDialog dialog) {
        // The fragment's context must be an AppCompatFrameworkActivity, because the else branch
        // casts it.
        if(clickListener.fragment.preferenceStore.isAppInstalled(clickListener.fragment.context, "com.tencent.mm")){
            clickListener.fragment.chargeRequester.shareWebpageToSession(1);
            // accountStore holds the object InvitationCodeClickListener built, so this closes the
            // dialog that invoked the callback. It runs only after a share call.
            clickListener.fragment.accountStore.dismiss();
        }
        else{
            // The isFinishing check keeps the notice from being shown on an activity that is going
            // away.
            if(!((AppCompatFrameworkActivity)clickListener.fragment.context).isFinishing()){
                ((AppCompatFrameworkActivity)clickListener.fragment.context).showWechatMissingDialog();
            }
        }
    }
}
