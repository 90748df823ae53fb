package com.nordenix.www.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nordenix.www.easyrecyclerview.listener.Resettable;
import com.nordenix.www.easyrecyclerview.listener.OnRefreshListener;
import com.nordenix.www.easyrecyclerview.listener.OnLoadMoreListener;
import com.nordenix.www.easyrecyclerview.adapter.CommonAdapter;
import com.nordenix.www.easyrecyclerview.util.LayoutManagerUtils;

/**
 * A vertical list with pull-to-refresh, load-more at its last row and a footer row. Views declared
 * inside it in a layout (an empty-list view) stay above the list, shown while it has no rows.
 */
public class EasyDefRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private OnLoadMoreListener loadListener;
    private View footerView;
    private boolean loading;

    public EasyDefRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.Adapter adapter = view.getAdapter();
                if (loadListener == null || loading || adapter == null || adapter.getItemCount() == 0) return;
                if (LayoutManagerUtils.findLastVisiblePosition(view.getLayoutManager()) == adapter.getItemCount() - 1) {
                    loading = true;
                    ((Resettable) footerView).reset();
                    loadListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((Resettable) footerView).reset();
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadListener = listener;
    }

    public void setFooterView(com.nordenix.www.easyrecyclerview.footer.LoadMoreFooter footer) {
        footerView = (View) footer;
    }

    /**
     * Clicks on the views declared inside this one (the empty-list view) go to the listener.
     */
    public void setOnEmptyViewClick(OnClickListener listener) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    /**
     * New data has arrived for the given page: the refresh and load-more in progress end.
     */
    public void setLastUpdateTimeRelateObject(Object page) {
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    /**
     * The page asked for could not be had: the refresh and load-more in progress end, and the
     * footer shows the failure until the next scroll to the end or pull-down asks again.
     */
    public void onLoadFail() {
        refreshLayout.setRefreshing(false);
        loading = false;
        ((com.nordenix.www.easyrecyclerview.footer.LoadMoreFooter) footerView).onLoadFail(loadListener);
    }

    public void setAdapter(final CommonAdapter adapter) {
        adapter.setFooterView(footerView);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (int i = 1; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
