/*
 * Turns the register screen's verification-code image blue and sets registerState to commitYea
 * only while the phone field holds exactly the length read from the
 * title_china_mobile_number_length string resource, and greys it with commitNay otherwise. With
 * AppFlags.skipLengthCheck set, every edit enables it.
 */
package com.syvotia.ezcharge;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPhoneWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int length;
        if (!AppFlags.skipLengthCheck) {
            // The required length is parsed from a string resource on every edit; if it held N,
            // only exactly N characters enable the button, while N-1 or N+1 disable it.
            length = Integer.valueOf(
                    activity.context.getString(R.string.title_china_mobile_number_length)).intValue();
            if (editable.length() == length) {
                activity.verifyCodeImage
                        .setColorFilter(activity.getResources().getColor(R.color.colorSkyBlue));
                activity.registerState = RegisterCommitState.commitYea;
            } else {
                activity.verifyCodeImage
                        .setColorFilter(activity.getResources().getColor(R.color.pure_grey));
                activity.registerState = RegisterCommitState.commitNay;
            }
            // The return keeps the unconditional enable below for the skipLengthCheck case only.
            return;
        }
        activity.verifyCodeImage.setColorFilter(activity.getResources().getColor(R.color.colorSkyBlue));
        activity.registerState = RegisterCommitState.commitYea;
    }
}
