/*
 * Callback for a long-pressed row; its result becomes the return value of onLongClick.
 */
package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(RecyclerView parent, int position, View view);
}
