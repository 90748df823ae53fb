/*
 * Adapter whose item rows can have several view types, taken from the subclass's getItemType,
 * while the footer position keeps type 233333.
 */
package com.nordenix.www.easyrecyclerview.adapter;

import com.nordenix.www.easyrecyclerview.adapter.viewholder.BaseViewHolder;

public abstract class MultipleAdapter<T, VH extends BaseViewHolder> extends CommonAdapter<T, VH> {

    public abstract int getItemType(int position);

    @Override
    public int getItemViewType(int position) {
        // Every non-footer position asks getItemType, which must not return the footer's 233333 or
        // an exception is thrown.
        if (getFooterView() == null || getItemCount() - 1 != position) {
            if (getItemType(position) == 233333) {
                throw new RuntimeException("customItemViewType(int position) 返回值不能为233333");
            }
            return getItemType(position);
        }
        return 233333;
    }
}
