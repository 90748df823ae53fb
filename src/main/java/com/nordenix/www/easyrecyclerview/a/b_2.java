package com.nordenix.www.easyrecyclerview.a;

/**
 * Called when the list is scrolled to its last row and wants the next page.
 */
public interface b_2 {
    void d();
}
