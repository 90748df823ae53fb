package com.nordenix.www.easyrecyclerview.b;

/**
 * Grid is listed separately from linear even though both use LinearLayoutManager lookups.
 */
public enum LayoutManagerType {
    LINEAR,
    GRID,
    STAGGERED_GRID
}
