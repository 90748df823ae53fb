/*
 * A click listener whose onClick does nothing; it keeps the collection activity reference but
 * never reads it.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCollectionNoOpListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    MyCollectionNoOpListener(final MyCollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
