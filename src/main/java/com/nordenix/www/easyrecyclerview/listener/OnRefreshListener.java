package com.nordenix.www.easyrecyclerview.listener;

/**
 * Called when the list is pulled down to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
