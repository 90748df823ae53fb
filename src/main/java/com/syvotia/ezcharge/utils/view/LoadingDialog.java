/*
 * Builds its content in code, a horizontal row holding a spinner and the R.string.loading text,
 * with no title bar.
 */
package com.syvotia.ezcharge.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotia.ezcharge.R;

/**
 * A small dialog with a spinner and the loading text, shown while a request is out.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, and throws if
        // they are requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        // These paddings are raw pixels, not dp.
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.loading));
        text.setPadding(32, 0, 0, 0);
        content.addView(text);
        setContentView(content);
    }
}
