/*
 * On click, opens the share dialog when the WeChat package is installed, or shows the activity's
 * missing-WeChat dialog when it is not.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

import com.syvotia.ezcharge.dialog.ShareDialogBuilder;

final class AboutUsShareClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsShareClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.preferenceStore.isAppInstalled(activity.context, "com.tencent.mm")) {
            // The dialog is stored on the activity so that the item callbacks can dismiss it; the
            // friends item gets ShareSuccessCallback, the moments item gets ShareFailureCallback,
            // and the Weibo entry is hidden.
            activity.shareDialog = new ShareDialogBuilder(activity.context, activity.preferenceStore)
                    .setWechatFriendsListener(new ShareSuccessCallback(this))
                    .setWechatMomentListener(new ShareFailureCallback(this))
                    .setWeiboVisible(false)
                    .setDismissListener(new ShareDismissListener(this))
                    .build();
        } else {
            activity.showWechatMissingDialog();
        }
    }
}
