/*
 * Names the three layout manager kinds that LayoutManagerUtils tells apart when finding visible
 * positions.
 */
package com.nordenix.www.easyrecyclerview.util;

public enum LayoutManagerType {
    LINEAR,
    GRID,
    STAGGERED_GRID
}
