/*
 * Watches the mobile number input. After every change it sets the commit state and tints the
 * verify code icon according to the text's length.
 */
package com.syvotia.ezcharge.page_mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.ezcharge.R;

final class UpdateMobileTextWatcher implements TextWatcher {
    final UpdateMobileActivity activity;

    UpdateMobileTextWatcher(final UpdateMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enable committing only once the number has the expected length
        if (s.length() == Integer.valueOf(this.activity.context.getString(R.string.title_china_mobile_number_length))) {
            this.activity.verifyCodeIcon.setColorFilter(this.activity.getResources().getColor(R.color.colorSkyBlue));
            this.activity.state = CommitStatus.commitYea;
        } else {
            this.activity.verifyCodeIcon.setColorFilter(this.activity.getResources().getColor(R.color.pure_grey));
            this.activity.state = CommitStatus.commitNay;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
