/*
 * Listener attached with setListener on the invite-code dialog. onEvent only writes a debug line
 * under the FragmentAboutMe tag, and the stored click listener is never read.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvotia.ezcharge.dialog.InviteCodeDialog;
import com.syvotia.ezcharge.dialog.InviteCodeListener;

final class InvitationCodeDismissListener implements InviteCodeListener {
    final InvitationCodeClickListener clickListener;

    InvitationCodeDismissListener(InvitationCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEvent(@NonNull InviteCodeDialog dialog) {
        Log.d("FragmentAboutMe", "InvitationCode dismiss");
    }
}
