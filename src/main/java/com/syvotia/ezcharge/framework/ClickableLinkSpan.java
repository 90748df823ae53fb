/*
 * Clickable span whose action depends on the id of the TextView it sits in. The agreement text
 * opens the terms of use, the already-have-account text finishes the current page, and the
 * nickname text opens login and finishes the main page. Other ids do nothing.
 */
package com.syvotia.ezcharge.framework;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.TermsOfUseActivity;
import com.syvotia.ezcharge.page_main.MainActivity;

final class ClickableLinkSpan extends ClickableSpan {
    final AppCompatFrameworkActivity activity;

    ClickableLinkSpan(AppCompatFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        switch (widget.getId()) {
            case R.id.tv_agreement:
                Intent intent2 = new Intent(activity.context, TermsOfUseActivity.class);
                activity.startActivity(intent2);
                break;
            case R.id.tv_alreadyhasaccount:
                activity.finish();
                break;
            case R.id.tv_nickname:
                Intent intent  = new Intent(activity.context, LoginActivity.class);
                activity.startActivity(intent);
                // Closes the main page through its static instance, after login has been started.
                MainActivity.instance.finish();
                break;
            default:
                break;
        }
    }
}
