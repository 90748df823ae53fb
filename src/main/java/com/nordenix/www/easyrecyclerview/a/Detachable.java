package com.nordenix.www.easyrecyclerview.a;

/**
 * One-method contract. What detach releases is up to each implementer.
 */
public interface Detachable {
    void detach();
}
