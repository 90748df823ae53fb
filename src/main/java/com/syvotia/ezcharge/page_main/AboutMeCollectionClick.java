/*
 * Click listener that opens MyCollectionActivity from the held fragment's context, and shows the
 * guest permission dialog instead when the user is a guest.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_mine.MyCollectionActivity;

final class AboutMeCollectionClick implements View.OnClickListener {
    final FragmentAboutMe fragment;

    AboutMeCollectionClick(FragmentAboutMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The guest check comes first and returns early, so guests never reach startActivity; the
        // cast needs fragment.context to be an AppCompatFrameworkActivity.
        if (((AppCompatFrameworkActivity) fragment.context).isGuest()) {
            ((AppCompatFrameworkActivity) fragment.context).showGuestPermissionDialog();
            return;
        }
        Intent intent = new Intent(fragment.context, MyCollectionActivity.class);
        fragment.context.startActivity(intent);
    }
}
