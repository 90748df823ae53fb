/*
 * Base RecyclerView adapter that holds a list of items and can show one footer row after them.
 * Every position except the footer is handed to the subclass's onCreateItemViewHolder and
 * onBindItemViewHolder. The footer takes the last position under view type 233333, and only while
 * the list is non-empty and a footer view is set. addAll and clear change the list under a private
 * lock and send change notifications. The first onCreateViewHolder call caches the parent's
 * context and RecyclerView.
 */
package com.nordenix.www.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;
import com.nordenix.www.easyrecyclerview.adapter.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    private final String TAG = "CommonAdapter";
    /**
     * Held while clear and addAll change data; getItem, getItemCount and binding read data without
     * taking it.
     */
    private final Object lock = new Object();
    private List<T> data = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;
    private View footerView;


    public T getItem(final int position) {
        return data.get(position);
    }

    public View inflateView(@LayoutRes int layoutRes, ViewGroup parent) {
        // Uses the context cached in onCreateViewHolder, so calls made from onCreateItemViewHolder
        // find it already set.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public View getFooterView() {
        return footerView;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void clear() {
        synchronized (lock) {
            if (data != null) {
                data.clear();
            }
        }
        // The notification is sent after the lock is released.
        notifyDataSetChanged();
    }

    public abstract void onBindItemViewHolder(final VH holder, final T t, int position);

    public void addAll(@NonNull Collection<? extends T> collection) {
        synchronized (lock) {
            if (data != null) {
                this.data.addAll(collection);
                // A difference of zero means the list was empty before, so everything is
                // refreshed; e.g. 3 items plus 2 new ones gives notifyItemRangeInserted(3, 2).
                if (data.size() - collection.size() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(data.size() - collection.size(), collection.size());
                }
            }
        }
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer row is not bound; with 5 items, footer position 5 would be out of range for
        // data.get.
        if (getItemViewType(position) != 233333) {
            onBindItemViewHolder((VH) holder, data.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even a set footer; 5 items plus a footer count as 6.
        if (data != null && data.size() != 0) {
            if (footerView != null) {
                return data.size() + 1;
            }
            return data.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and a footer the count is 6, so position 5 gets 233333 and the others get
        // the default type 0.
        if (getFooterView() != null && getItemCount() - 1 == position) {
            return 233333;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and RecyclerView are taken from the first parent seen and kept for later calls.
        if (context == null) {
            context = parent.getContext();
        }
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parent;
        }

        if (viewType == 233333) {

            return new FooterViewHolder(footerView);
        }
        return onCreateItemViewHolder(parent, viewType);
    }
}
