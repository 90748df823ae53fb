/*
 * Click handler put on every row view; it maps the clicked view to its holder and forwards the
 * holder's adapter position to the host's item click listener.
 */
package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ClickListener implements View.OnClickListener {
    final ItemClickSupport host;

    ClickListener(ItemClickSupport host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.itemClickListener != null) {
            // getChildViewHolder turns the row view back into its holder, which supplies both the
            // view type and the position.
            RecyclerView.ViewHolder holder = host.recyclerView.getChildViewHolder(view);
            // the footer row is no item
            if (holder.getItemViewType() == 233333) return;
            host.itemClickListener.onItemClick(host.recyclerView,
                    holder.getAdapterPosition(), view);
        }


    }
}
