/*
 * Builds an Android Dialog anchored to the bottom of the screen from a BottomDialogBuilder's
 * fields. The constructor inflates the layout, binds the view fields, copies the non-null text and
 * image values into their views, and attaches click and dismiss listeners that each get this
 * object. The resulting Dialog is written into the builder's dialog field, which show and dismiss
 * read. The PreferenceStore is used only to measure the promotion text.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.ezcharge.R;

public class BottomDialog {
    protected final BottomDialogBuilder params;
    protected ImageView image;
    protected TextView restaurantName;
    protected AppBarLayout appBar;
    protected TextView openingTime;
    protected TextView availableCount;
    protected TextView totalCount;
    protected TextView promotion;
    protected ImageButton navButton;
    protected ImageView dismissButton;


    protected BottomDialog(BottomDialogBuilder params, PreferenceStore measurer) {
        this.params = params;
        // createDialog fills the view fields as a side effect, so they are bound only once this
        // line returns.
        this.params.dialog = createDialog(params, measurer);
    }

    /**
     * Copies spanned and puts a ToggleClickableSpan carrying viewMore over the first occurrence of
     * readMore, or returns the plain copy if readMore is absent. E.g. "Half price. View more" with
     * readMore "View more" gets a span from index 12 to 21.
     */
    final SpannableStringBuilder createLinkSpan(Spanned spanned, TextView view, int maxLine, String readMore, boolean viewMore) {
        String descText = spanned.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        if (descText.contains(readMore)) {

            int startIndexOfLink = descText.indexOf(readMore);
            int endIndexOfLink = startIndexOfLink + readMore.length();
            builder.setSpan(new ToggleClickableSpan(this, viewMore), startIndexOfLink, endIndexOfLink, 0);

        }

        return builder;
    }

    @UiThread
    private Dialog createDialog(final BottomDialogBuilder params, PreferenceStore measurer) {
        Dialog bottomDialog = new Dialog(params.context, R.style.BottomDialogs);
        // Inflated without a parent; setContentView attaches it further down.
        final View view = LayoutInflater.from(params.context).inflate(R.layout.library_simple_bottom_dialog, null);
        image = (ImageView) view.findViewById(R.id.imageView);
        restaurantName = (TextView) view.findViewById(R.id.restaurantName);
        appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        openingTime = (TextView) view.findViewById(R.id.restaurant_openingtime);
        availableCount = (TextView) view.findViewById(R.id.tv_availableDeviceCount);
        totalCount = (TextView) view.findViewById(R.id.tv_totalDeviceCount);
        promotion = (TextView) view.findViewById(R.id.promotion);

        navButton = (ImageButton) view.findViewById(R.id.btn_nav);
        dismissButton = (ImageView) view.findViewById(R.id.iv_dismiss);

        // The label's measured length is subtracted, so only the promotion text beyond it counts:
        // lengths 50 and 12 give 38, which is above 30, so the text collapses.
        String count = params.context.getString(R.string.promotion);

        // Long promotion texts are collapsed to three lines with a "view more" link
        if (params.promotion != null && measurer.getTextLength(params.promotion.toString()) - measurer.getTextLength(count) > 30)
            setupViewMore(promotion, 3, params.context.getString(R.string.view_more), true);

        if (params.promotion != null) promotion.setText(params.promotion);
        if (params.image != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageDrawable(params.image);
        }

        if (params.restaurantName != null)
            restaurantName.setText(params.restaurantName);

        if (params.openingTime != null)
            openingTime.setText(params.openingTime);

        if (params.availableCount != null)
            availableCount.setText(params.availableCount);

        if (params.totalCount != null)
            totalCount.setText(params.totalCount);

        // Each listener is given this object, and all but the dismiss button's listener also get
        // params.
        navButton.setOnClickListener(new ShareItemClickListener(this, params));
        appBar.setOnClickListener(new ShareWeiboClickListener(this, params));
        bottomDialog.setOnDismissListener(new ShareDialogDismissListener(this, params));
        dismissButton.setOnClickListener(new ExpandToggleClickListener(this));

        bottomDialog.setContentView(view);
        // Cancelable follows the builder, which defaults it to true; the window then spans the
        // full width, wraps its content height and sits at the bottom.
        bottomDialog.setCancelable(params.cancelable);
        bottomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        return bottomDialog;
    }

    @UiThread
    public void dismiss() {
        // Does nothing when no dialog is stored.
        if (params != null && params.dialog != null) params.dialog.dismiss();
    }

    public void setupViewMore(TextView textViewTitleAndDescription, int maxLine, String readMore, boolean viewMore) {
        // Only the first call saves the view's text as its tag, so later calls keep that first
        // text.
        if (textViewTitleAndDescription.getTag() == null) {
            textViewTitleAndDescription.setTag(textViewTitleAndDescription.getText());
        }

        ViewTreeObserver vto = textViewTitleAndDescription.getViewTreeObserver();
        // The ExpandTextLayoutListener gets the line limit, link label and viewMore flag, and runs
        // on global layout passes after this call.
        vto.addOnGlobalLayoutListener(new ExpandTextLayoutListener(this, textViewTitleAndDescription, maxLine, readMore, viewMore));
    }

    @UiThread
    public void show() {
        // Same null guard as dismiss.
        if (params != null && params.dialog != null) params.dialog.show();
    }

}
