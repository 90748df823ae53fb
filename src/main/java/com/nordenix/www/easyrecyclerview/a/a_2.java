package com.nordenix.www.easyrecyclerview.a;

/**
 * Called when the list is pulled down to refresh.
 */
public interface a_2 {
    void e();
}
