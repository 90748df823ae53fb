/*
 * On click, signs out at once unless ChargeFlags reports the switch as "on". In that case it shows
 * a notice dialog whose OK button runs SignOutConfirmCallback and whose cancel button runs
 * NoOpDialogCallback.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import com.syvotia.ezcharge.dialog2.MessageDialog;

final class SignOutClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    SignOutClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ask for confirmation while a charge is still running
        if (ChargeFlags.getSwitchState() != null && ChargeFlags.getSwitchState().equals("on")) {
            // The dialog is stored on the activity before it is shown, and both of its actions get
            // this listener so that they can reach the activity.
            activity.messageDialog = new MessageDialog(activity.context, activity.getResources().getString(R.string.dialog_title_notice), activity.getResources().getString(R.string.dialog_is_finish_charging_to_signout), null, 0, 0, activity.context.getString(R.string.btn_ok), new SignOutConfirmCallback(this), activity.context.getString(R.string.btn_cancel), new NoOpDialogCallback(this));
            activity.messageDialog.show();
        } else {
            activity.logout();
        }
    }
}
