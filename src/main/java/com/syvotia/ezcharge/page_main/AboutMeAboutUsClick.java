/*
 * Click listener that starts AboutUsActivity from the context held by the given FragmentAboutMe,
 * with no guest check and no extras.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.view.View;

import com.syvotia.ezcharge.page_mine.AboutUsActivity;

final class AboutMeAboutUsClick implements View.OnClickListener {
    final FragmentAboutMe fragment;

    AboutMeAboutUsClick(FragmentAboutMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, AboutUsActivity.class);
        fragment.context.startActivity(intent);
    }
}
