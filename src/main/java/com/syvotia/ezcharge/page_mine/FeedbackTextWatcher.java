/*
 * Refreshes the feedback page's counter after each edit; of the three TextWatcher callbacks, only
 * afterTextChanged does any work.
 */
package com.syvotia.ezcharge.page_mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback's length counter ("n/200") up to date.
 */
final class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count comes from preferenceStore.getTextLength over the whole current text, so every
        // edit recomputes it from scratch.
        activity.lengthView.setText(activity.preferenceStore.getTextLength(s.toString()) + "/200");
    }
}
