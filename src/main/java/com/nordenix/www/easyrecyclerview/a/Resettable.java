package com.nordenix.www.easyrecyclerview.a;

/**
 * One-method contract. What reset returns to is up to each implementer.
 */
public interface Resettable {
    void reset();
}
