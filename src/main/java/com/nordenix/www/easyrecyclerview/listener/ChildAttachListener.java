/*
 * Each time a row view attaches to the RecyclerView, puts the host's inner click and long-click
 * handlers on it, but only for listeners set on the host.
 */
package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final ItemClickSupport host;

    ChildAttachListener(ItemClickSupport host) {
        this.host = host;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // The listeners are checked at each attach, so a listener set later reaches an attached
        // row only when that row attaches again.
        if (host.itemClickListener != null) {
            view.setOnClickListener(host.innerClickListener);
        }
        if (host.itemLongClickListener != null) {
            view.setOnLongClickListener(host.innerLongClickListener);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
