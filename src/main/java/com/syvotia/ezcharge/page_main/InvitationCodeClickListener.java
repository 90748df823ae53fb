/*
 * Click listener that builds the invite-code dialog with the two share callbacks and the logging
 * listener. It stores the result in fragment.accountStore, and the callbacks use that field to
 * dismiss it.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

import com.syvotia.ezcharge.dialog.InviteCodeDialogBuilder;

final class InvitationCodeClickListener implements View.OnClickListener {
    final FragmentAboutMe fragment;

    InvitationCodeClickListener(FragmentAboutMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and overwrites accountStore. The invite code is read from
        // chargeRequester.getIdCode at click time.
        fragment.accountStore = new InviteCodeDialogBuilder(fragment.context, fragment.preferenceStore)
                .setShowCallback(new InvitationCodeCallbackZero(this))
                .setDismissCallback(new InvitationCodeCallbackOne(this))
                .setListener(new InvitationCodeDismissListener(this))
                .setInviteCode(fragment.chargeRequester.getIdCode())
                .build();
    }
}
