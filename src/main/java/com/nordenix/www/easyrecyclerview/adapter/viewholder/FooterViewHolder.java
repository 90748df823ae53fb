package com.nordenix.www.easyrecyclerview.adapter.viewholder;

import android.view.View;

/**
 * Wraps the adapter's footer view at the reserved last position.
 */
public class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
