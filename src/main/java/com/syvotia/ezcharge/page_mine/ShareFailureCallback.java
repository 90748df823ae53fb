/*
 * Handles the moments item of the about-us share dialog. It checks for the WeChat package again at
 * click time, shares with 1, and then dismisses the dialog stored on the activity.
 */
package com.syvotia.ezcharge.page_mine;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.ShareItemListener;
import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

final class ShareFailureCallback implements ShareItemListener {

    final AboutUsShareClickListener owner;

    ShareFailureCallback(AboutUsShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull ShareDialog shareDialog) {
        if ( owner.activity.preferenceStore.isAppInstalled(owner.activity.context, "com.tencent.mm")) {

            // This item shares to moments (1); the other WeChat item to a chat (0).
            owner.activity.wechatShare.shareWebpageToTimeline(1);

            // This is the dialog that AboutUsShareClickListener stored on the activity when it
            // built the share dialog.
            owner.activity.shareDialog.dismiss();
        } else {
            // The context is cast to AppCompatFrameworkActivity, and the missing-WeChat dialog is
            // not opened while that activity is finishing.
            if (!( (AppCompatFrameworkActivity) owner.activity.context).isFinishing())
                (( AppCompatFrameworkActivity) owner.activity.context).showWechatMissingDialog();
        }

    }
}
