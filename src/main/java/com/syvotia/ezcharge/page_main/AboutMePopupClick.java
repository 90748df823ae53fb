/*
 * Click listener that builds a share dialog from the fragment's context and preference store, with
 * one callback for each share target and one for dismissal.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

import com.syvotia.ezcharge.dialog.ShareDialogBuilder;

final class AboutMePopupClick implements View.OnClickListener {
    final FragmentAboutMe fragment;

    AboutMePopupClick(FragmentAboutMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces fragment.configStore with the newly built result; the callbacks
        // receive this listener, not the fragment.
        fragment.configStore = new ShareDialogBuilder(fragment.context, fragment.preferenceStore)
                .setWechatFriendsListener(new WechatPayDialogCallbackZero(this))
                .setWechatMomentListener(new WechatPayDialogCallbackOne(this))
                .setWeiboListener(new WeiboShareDialogCallback(this))
                .setDismissListener(new AboutMeDismissListener(this))
                .build();
    }
}
