/*
 * Declares a single no-argument reset() operation for implementers to provide.
 */
package com.nordenix.www.easyrecyclerview.listener;

public interface Resettable {
    void reset();
}
