/*
 * Gives a RecyclerView item click handling through one helper per RecyclerView, kept in the view's
 * tag. The constructor stores itself in that tag and registers a ChildAttachListener. That
 * listener puts the shared ClickListener and LongClickListener on rows as they attach, and these
 * read the package-level listener fields here.
 */
package com.nordenix.www.easyrecyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordenix.www.easyrecyclerview.R;

public class ItemClickSupport {

    final RecyclerView recyclerView;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    View.OnClickListener innerClickListener = new ClickListener(this);
    View.OnLongClickListener innerLongClickListener = new LongClickListener(this);

    private RecyclerView.OnChildAttachStateChangeListener attachListener
            = new ChildAttachListener(this);


    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing itself in the tag lets from() return this same object later instead of
        // registering a second attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * The first call for a RecyclerView creates and registers the helper; later calls return the
     * stored one.
     */
    public static ItemClickSupport from(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }


    /**
     * Returns this for chaining; the listener reaches only rows that attach after it is set.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }
}
