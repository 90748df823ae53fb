/*
 * Share-dialog item that calls chargeRequester.shareWebpageToTimeline(1) and then dismisses
 * fragment.configStore, but only when isAppInstalled confirms the required package. Otherwise it
 * shows showWechatMissingDialog, unless the activity is finishing.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.dialog.ShareItemListener;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

/**
 * Share item that passes 1 to shareWebpageToTimeline; WechatPayDialogCallbackZero differs only by passing 0.
 */
final class WechatPayDialogCallbackOne implements ShareItemListener {
    final AboutMePopupClick popup;

    WechatPayDialogCallbackOne(AboutMePopupClick popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(@NonNull ShareDialog dialog) {
        // The fragment's context must be an AppCompatFrameworkActivity, since the else branch
        // casts it.
        if(popup.fragment.preferenceStore.isAppInstalled(popup.fragment.context, "com.tencent.mm")){
            popup.fragment.chargeRequester.shareWebpageToTimeline(1);
            // configStore is dismissed only after a share call, so the share dialog stays open
            // behind the missing-app notice.
            popup.fragment.configStore.dismiss();
        }
        else{
            if(!((AppCompatFrameworkActivity)popup.fragment.context).isFinishing()){
                ((AppCompatFrameworkActivity) popup.fragment.context).showWechatMissingDialog();
            }
        }
    }
}
