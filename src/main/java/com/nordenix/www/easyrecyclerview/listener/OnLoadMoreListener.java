package com.nordenix.www.easyrecyclerview.listener;

/**
 * Called when the list is scrolled to its last row and wants the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
