/*
 * Click listener that opens PersonalInfoActivity from the about-me fragment. Guests get
 * showGuestPermissionDialog instead.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_mine.PersonalInfoActivity;

final class PersonalInfoClickListener implements View.OnClickListener {
    final FragmentAboutMe fragment;

    PersonalInfoClickListener(FragmentAboutMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's context must be an AppCompatFrameworkActivity for these casts. The return
        // stops guests before any intent is built.
        if(((AppCompatFrameworkActivity)fragment.context).isGuest()){
            ((AppCompatFrameworkActivity)fragment.context).showGuestPermissionDialog();
            return;
        }

        final Intent intent = new Intent(fragment.context, PersonalInfoActivity.class);
        fragment.context.startActivity(intent);
    }
}
