/*
 * Checks the new mobile number before dispatching request 1000, and shows a notice for the first
 * check that fails.
 */
package com.syvotia.ezcharge.page_mine;

import android.util.Log;
import android.view.View;

import com.syvotia.ezcharge.R;

final class UpdateMobileCommitListener implements View.OnClickListener {
    final UpdateMobileActivity activity;

    UpdateMobileCommitListener(final UpdateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("commitStatus", this.activity.state.toString());
        // While the text watcher holds commitNay, the click is ignored without any notice.
        if (this.activity.state.equals(CommitStatus.commitNay)) return;
        // Checks run in order: empty input, same number as the stored mobile, then a length other
        // than userStore.getMobileLength. Only the first failure is shown.
        if (this.activity.mobileEditText.getText().length() == 0) {
            this.activity.showNotice(this.activity.getString(R.string.title_leave_us_a_new_mobile_number));
        } else if (this.activity.mobileEditText.getText().toString().equals(this.activity.userStore.getPreference("mobile"))) {
            this.activity.showNotice(this.activity.getString(R.string.title_old_mobile_as_same_as_new_one));
        } else if (this.activity.mobileEditText.getText().length() != this.activity.userStore.getMobileLength(this.activity.context)) {
            this.activity.showNotice(this.activity.getString(R.string.title_mobile_number_is_length_illegal));
        } else if (this.activity.countDownTimer == null) {
            this.activity.dispatchRequest(1000);
        }
    }
}
