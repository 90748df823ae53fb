package com.nordenix.www.easyrecyclerview.footer;

import com.nordenix.www.easyrecyclerview.a.b_2;

/**
 * The footer row of an EasyDefRecyclerView: its state (1 idle, 3 failed), and how it shows a
 * failed load that the given listener can retry.
 */
public interface a_2 {
    int getState();

    void onLoadFail(b_2 listener);
}
