/*
 * Finds the first or last visible adapter position for linear, grid and staggered grid layout
 * managers. Each public method sorts the manager into a LayoutManagerType, then either asks
 * LinearLayoutManager directly or folds the per-span results of a StaggeredGridLayoutManager into
 * one value. Any other manager type, or null, makes getLayoutManagerType throw.
 */
package com.nordenix.www.easyrecyclerview.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

public class LayoutManagerUtils {
    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // NO_POSITION stays only on the default branch, which is never reached because
        // getLayoutManagerType either returns one of the three types or throws.
        int lastVisibleItem = RecyclerView.NO_POSITION;
        switch (getLayoutManagerType(layoutManager)) {
            case LINEAR:
            // GRID shares the linear branch because GridLayoutManager extends LinearLayoutManager,
            // so the cast holds.
            case GRID:
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                lastVisibleItem = findStaggeredVisiblePosition(layoutManager, false);
                break;
            default:
                break;
        }
        return lastVisibleItem;

    }

    public static int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisibleItem = RecyclerView.NO_POSITION;
        switch (getLayoutManagerType(layoutManager)) {
            case LINEAR:
            case GRID:
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                firstVisibleItem = findStaggeredVisiblePosition(layoutManager, true);
                break;
            default:
                break;
        }
        return firstVisibleItem;
    }

    @SuppressWarnings("Deprecated")
    private static int findStaggeredVisiblePosition(RecyclerView.LayoutManager layoutManager, boolean firstItem) {
        if (firstItem) {
            // The array gets one slot per span, and each span reports its own first visible
            // position.
            int[] firstPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstPositions);
            // After sorting, index 0 is the smallest; e.g. spans reporting [4, 2, 3] sort to [2,
            // 3, 4] and give 2.
            Arrays.sort(firstPositions);
            return firstPositions[0];
        } else {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            // After sorting, the last element is the largest; e.g. [9, 11, 10] sorts to [9, 10,
            // 11] and gives 11.
            Arrays.sort(lastPositions);
            return lastPositions[lastPositions.length - 1];
        }
    }

    private static LayoutManagerType getLayoutManagerType(RecyclerView.LayoutManager layoutManager) {
        // Grid is tested before linear because a GridLayoutManager is also a LinearLayoutManager
        // and would otherwise be reported as LINEAR.
        if (layoutManager instanceof GridLayoutManager) {
            return LayoutManagerType.GRID;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return LayoutManagerType.LINEAR;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return LayoutManagerType.STAGGERED_GRID;
        } else {
            // Reached for any other LayoutManager subclass and for null, since instanceof is false
            // for null.
            throw new RuntimeException
                    ("Unsupported LayoutManager used. " +
                            "Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
    }

}
