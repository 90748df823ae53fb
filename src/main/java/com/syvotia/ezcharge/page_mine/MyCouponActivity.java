/*
 * Shows the signed-in user's coupons in a list that supports pull-to-refresh and load-more.
 * initView creates the helpers, sends the request for page 1 through requestData and then wires up
 * the list and empty-state views. requestData opens one non-cancelable loading dialog and hands
 * off to loadCoupons. loadCoupons sends the request with sendHs0002 and a MyCouponRequestCallback
 * that is given this activity and the request code. showCoupons rebuilds the adapter from the
 * coupons list and closes the dialog.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ApiRequests;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.BatteryInfo;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.effect.easyRecyclerView.easyRecyclerViewFooter;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;
import com.nordenix.www.easyrecyclerview.EasyDefRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends AppCompatFrameworkActivity implements com.nordenix.www.easyrecyclerview.listener.OnRefreshListener,
        com.nordenix.www.easyrecyclerview.listener.OnLoadMoreListener {
    EasyDefRecyclerView recyclerView;
    easyRecyclerViewFooter footerView;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyText;
    ImageView backButton;
    TextView titleText;
    PreferenceStore userInfo;
    BatteryInfo listParser;
    LoadingDialog loadingDialog;
    Context context;
    MyCouponHandler presenter;
    CouponRecordListAdapter couponAdapter;
    /**
     * Request code that requestData and loadCoupons switch on and that is passed to the callback;
     * other values are ignored by both methods.
     */
    private final int REQUEST_COUPONS = 1000;
    int page = 1;
    /**
     * maxPage starts at 0, so onLoadMore() sends nothing until maxPage exceeds page.
     */
    int maxPage = 0;
    int pageCount = 0;
    int targetPage = 0;
    /**
     * Starts null and is set to an empty ArrayList in initView; showCoupons reads its size, so it
     * must be non-null before the list is shown.
     */
    List coupons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.btn_my_coupon));
        initialize(R.layout.activity_my_coupon, MyCouponActivity.class.getSimpleName());
        initView();
    }
    private void initView() {
        context = MyCouponActivity.this;
        userInfo = new PreferenceStore(MyCouponActivity.this);
        presenter = new MyCouponHandler(MyCouponActivity.this, MyCouponActivity.this);
        listParser = new BatteryInfo();
        coupons = new ArrayList();
        initTitleBar();
        // The first request, for page 1, is sent before the recycler view and empty-state views
        // below are looked up.
        requestData(REQUEST_COUPONS, page);

        recyclerView = (EasyDefRecyclerView) findViewById(R.id.erv);
        // The empty-state image, text and refresh layout are found inside the recycler view rather
        // than the activity root.
        emptyImage = (ImageView) recyclerView.findViewById(R.id.erv_Image);
        emptyText = (TextView) recyclerView.findViewById(R.id.erv_text);
        emptyLayout = (RelativeLayout) recyclerView.findViewById(R.id.rl_refresh);
        emptyLayout.setOnClickListener(new MyCouponRefreshListener(this));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        footerView = new easyRecyclerViewFooter(context);
        recyclerView.setFooterView(footerView);
        recyclerView.setOnEmptyViewClick(new MyCouponNoOpListener(this));
    }
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.btn_my_coupon));
        backButton.setOnClickListener(new MyCouponBackListener(this));
    }
    /**
     * Shows a non-cancelable loading dialog only when the field is null, so repeated calls reuse
     * the open dialog. showCoupons dismisses it and sets it back to null. Control then reaches
     * loadCoupons with the same code and page.
     */
    final void requestData(int apihs, int page) {
        switch (apihs) {
            case REQUEST_COUPONS:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this.context);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                loadCoupons(apihs, page);
            default:
                break;
        }
    }
    /**
     * Builds and sends the coupon request for code 1000 only. Unlike the collection screen, it
     * does not set the cache flag before sending. Exceptions are printed and not rethrown.
     */
    private void loadCoupons(int apiln, int page) {
        switch (apiln) {
            case REQUEST_COUPONS:
                try {
                    org.a.a_2 userData = new org.a.a_2();
                    userData.s("uid", userInfo.getString("uid"));
                    userData.aj("p", page);
                    userData.aj("max_page", 20);
                    // The result arrives through this callback, which is given this activity and
                    // the request code.
                    ApiRequests.sendHs0002(userData, new MyCouponRequestCallback(this, apiln));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Replaces any earlier adapter with a new one filled from the whole coupons list, so that list
     * must hold every coupon to be shown.
     */
    final void showCoupons() {
        recyclerView.setLastUpdateTimeRelateObject(this);

        // The item click listener is registered again on every call.
        com.nordenix.www.easyrecyclerview.listener.ItemClickSupport.from(recyclerView.getRecyclerView()).setOnItemClickListener(new MyCouponItemClickListener(this));
        if (couponAdapter != null) {
            couponAdapter = null;
        }
        couponAdapter = new CouponRecordListAdapter(context, userInfo);
        couponAdapter.clear();
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.addAll(coupons);
        // An empty coupons list switches the empty-state text and image to the no-coupon variants.
        if (coupons.size() == 0) {
            emptyText.setText(getString(R.string.temporatily_without_coupon));
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.img_550));
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        // Clearing the field after dismissing lets the next requestData open a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    public void onLoadMore() {
        // Requests only while page is below maxPage, and the page it asks for is maxPage. For
        // example, page 1 and maxPage 4 send a request for page 4.
        if (page < maxPage) {
            requestData(REQUEST_COUPONS, maxPage);
        }
    }
    @Override
    public void onRefresh() {
        // Refresh starts again at page 1.
        requestData(REQUEST_COUPONS, 1);
    }
}
