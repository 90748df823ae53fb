/*
 * Load-more footer for the easyrecyclerview list library: it inflates a layout with one text view
 * and keeps an int state that the library reads through getState. reset sets state 1 with empty
 * text, and onLoadFail sets state 3 with the loading_fail string.
 */
package com.syvotia.ezcharge.effect.easyRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.nordenix.www.easyrecyclerview.listener.Resettable;
import com.nordenix.www.easyrecyclerview.listener.OnLoadMoreListener;
import com.nordenix.www.easyrecyclerview.footer.LoadMoreFooter;

public class easyRecyclerViewFooter extends FrameLayout implements LoadMoreFooter, Resettable {
    private Context context;
    private TextView footerText;
    private int state = 1;

    public easyRecyclerViewFooter(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        // Inflating with this as root attaches the layout to the footer, so findViewById searches
        // inside it.
        footerText = LayoutInflater.from(getContext()).inflate(R.layout.erv_default_footer, this).findViewById(R.id.footerTv);
        reset();
    }

    @Override
    public void reset() {
        state = 1;
        footerText.setText("");
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onLoadFail(OnLoadMoreListener listener) {
        state = 3;
        footerText.setText(context.getString(R.string.loading_fail));
    }
}
