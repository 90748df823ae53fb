/*
 * Declares a single no-argument detach() operation for implementers to provide.
 */
package com.nordenix.www.easyrecyclerview.listener;

public interface Detachable {
    void detach();
}
