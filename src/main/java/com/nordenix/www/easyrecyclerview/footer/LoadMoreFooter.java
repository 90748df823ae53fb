package com.nordenix.www.easyrecyclerview.footer;

import com.nordenix.www.easyrecyclerview.listener.OnLoadMoreListener;

/**
 * The footer row of an EasyDefRecyclerView: its state (1 idle, 3 failed), and how it shows a
 * failed load that the given listener can retry.
 */
public interface LoadMoreFooter {
    int getState();

    void onLoadFail(OnLoadMoreListener listener);
}
