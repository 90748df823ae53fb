/*
 * Handles the friends item of the about-us share dialog. It checks for the WeChat package again at
 * click time, shares with 0, and then dismisses the dialog stored on the activity.
 */
package com.syvotia.ezcharge.page_mine;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.ShareItemListener;
import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

final class ShareSuccessCallback implements ShareItemListener {

    final AboutUsShareClickListener owner;

    ShareSuccessCallback(AboutUsShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull ShareDialog shareDialog) {
       // The package is checked again because the app could have been removed after the dialog
       // opened.
       if ( owner.activity.preferenceStore.isAppInstalled(owner.activity.context, "com.tencent.mm")) {

            // This item shares to a chat (0); the other WeChat item to moments (1).
            owner.activity.wechatShare.shareWebpageToTimeline(0);

            //dismiss the dialog
           owner.activity.shareDialog.dismiss();

        } else {
            // The missing-WeChat dialog is opened only when the context, cast to
            // AppCompatFrameworkActivity, is not finishing.
            if (!( (AppCompatFrameworkActivity) owner.activity.context).isFinishing())
                (( AppCompatFrameworkActivity) owner.activity.context).showWechatMissingDialog();
       }
    }
}
