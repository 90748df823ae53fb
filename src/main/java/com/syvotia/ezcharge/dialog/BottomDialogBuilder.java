/*
 * Collects content, listeners and flags for a BottomDialog through chained setters, each storing
 * one value and returning the same builder. create passes the builder itself into a new
 * BottomDialog, which reads the fields directly and writes the resulting Dialog back into the
 * dialog field; show does the same and then displays it. Text and image values set after create do
 * not reach an already built dialog, because its views are filled once in its constructor.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

public class BottomDialogBuilder {
    protected Context context;
    protected Drawable image;
    protected CharSequence restaurantName;
    protected CharSequence openingTime;
    protected CharSequence totalCount;
    protected CharSequence availableCount;
    protected CharSequence subtitle;
    protected CharSequence promotion;
    protected ButtonClickListener leftListener;
    protected ButtonClickListener rightListener;
    protected boolean cancelable;
    protected boolean canceledOnTouchOutside;
    protected DismissListener dismissListener;
    protected CancelListener cancelListener;

    /**
     * Written by BottomDialog's constructor, not by this class; null until create or show has run.
     */
    protected Dialog dialog;

    /**
     * Also passed explicitly to the BottomDialog constructor, which uses it to measure the
     * promotion text.
     */
    protected PreferenceStore measurer;


    /**
     * cancelable and canceledOnTouchOutside both start as true, and no setter here changes them.
     */
    public BottomDialogBuilder(@NonNull Context context, @NonNull PreferenceStore measurer) {
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.measurer = measurer;
    }

    public BottomDialogBuilder setRestaurantName(@NonNull CharSequence restaurantName) {
        this.restaurantName = restaurantName;
        return this;
    }

    public BottomDialogBuilder setSubtitle(@NonNull CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public BottomDialogBuilder setImage(@NonNull Drawable image) {
        this.image = image;
        return this;
    }

    public BottomDialogBuilder setOpeningTime(@NonNull CharSequence openingTime) {
        this.openingTime = openingTime;
        return this;
    }

    public BottomDialogBuilder setAvailableCount(@NonNull CharSequence availableCount) {
        this.availableCount = availableCount;
        return this;
    }

    public BottomDialogBuilder setTotalCount(@NonNull CharSequence totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public BottomDialogBuilder setPromotion(@NonNull CharSequence promotion) {
        this.promotion = promotion;
        return this;
    }

    public BottomDialogBuilder setLeftListener(@NonNull ButtonClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public BottomDialogBuilder setCancelListener(@NonNull CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BottomDialogBuilder setRightListener(@NonNull ButtonClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    public BottomDialogBuilder setDismissListener(@NonNull DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @UiThread
    public BottomDialog show() {
        BottomDialog dialog = create();
        dialog.show();
        return dialog;
    }

    @UiThread
    public BottomDialog create() {
        return new BottomDialog(this, measurer);
    }
}
