/*
 * Any click closes the collection screen by calling finish on the MyCollectionActivity handed to
 * the constructor.
 */
package com.syvotia.ezcharge.page_mine;

import android.view.View;

final class MyCollectionBackListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    MyCollectionBackListener(final MyCollectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
