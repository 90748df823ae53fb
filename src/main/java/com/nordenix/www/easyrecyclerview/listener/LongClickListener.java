/*
 * Long-click handler put on row views; it forwards the row's adapter position to the host's
 * long-click listener and returns that listener's answer.
 */
package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final ItemClickSupport host;

    LongClickListener(ItemClickSupport host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        if (host.itemLongClickListener == null) {
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }

        RecyclerView.ViewHolder holder =
                host.recyclerView.getChildViewHolder(view);
        return host.itemLongClickListener.onItemLongClick(host.recyclerView,
                holder.getAdapterPosition(), view);
    }
}
