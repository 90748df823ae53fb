package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>A callback to be invoked when an item in a <i>RecyclerView</i> has
 * been clicked.</p>
 */
public interface OnItemClickListener {
    /**
     * The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION during
     * pending adapter changes.
     */
    void onItemClick(RecyclerView parent, int position, View view);
}
