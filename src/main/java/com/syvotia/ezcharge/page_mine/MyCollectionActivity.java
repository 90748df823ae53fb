/*
 * Shows the signed-in user's collection records in a list that supports pull-to-refresh and
 * load-more. onCreate sets up the layout and then initView, which creates the helpers, sends the
 * request for page 1 and then wires up the list and empty-state views. Each request goes through
 * requestData, which opens one non-cancelable loading dialog, and then through loadRecords.
 * loadRecords sends the request with a MyCollectionRequestCallback that is given this activity and
 * the request code. showRecords rebuilds the adapter from the records list and closes the dialog.
 * Refresh and load-more both go back through requestData.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ApiRequests;
import app.net.Config;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.BatteryInfo;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.effect.easyRecyclerView.easyRecyclerViewFooter;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;
import com.nordenix.www.easyrecyclerview.EasyDefRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends AppCompatFrameworkActivity implements com.nordenix.www.easyrecyclerview.listener.OnRefreshListener,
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
    MyCollectionHandler presenter;
    CollectionRecordListAdapter recordAdapter;
    private final String TAG = MyCollectionActivity.class.getSimpleName();
    /**
     * Request code that requestData and loadRecords switch on and that is passed to the callback;
     * any other value makes both methods do nothing.
     */
    private final int REQUEST_RECORDS = 1000;
    /**
     * page is sent as "p" and starts at 1. maxPage starts at 0, so onLoadMore() sends nothing until maxPage
     * is set above page.
     */
    int page = 1;
    int maxPage = 0;
    int pageCount = 0;
    int targetPage = 0;
    /**
     * Raw list that starts null and is replaced by an empty ArrayList in initView; showRecords
     * reads its size, so it must be set before the list is shown.
     */
    List records = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.btn_my_collection));
        // initView runs after initialize, which receives the layout whose views initView looks up.
        initialize(R.layout.activity_my_collection, TAG);
        initView();
    }
    private void initView() {
        context = MyCollectionActivity.this;
        userInfo = new PreferenceStore(MyCollectionActivity.this);
        presenter = new MyCollectionHandler(MyCollectionActivity.this, MyCollectionActivity.this);
        listParser = new BatteryInfo();
        records = new ArrayList();
        initTitleBar();
        // The first request, for page 1, goes out here, before the list and empty-state views
        // below are looked up.
        requestData(REQUEST_RECORDS, page);

        recyclerView = (EasyDefRecyclerView) findViewById(R.id.erv);
        // The empty-state image, text and refresh layout are looked up inside the recycler view
        // rather than the activity root.
        emptyImage = (ImageView) recyclerView.findViewById(R.id.erv_Image);
        emptyText = (TextView) recyclerView.findViewById(R.id.erv_text);
        emptyLayout = (RelativeLayout) recyclerView.findViewById(R.id.rl_refresh);
        emptyLayout.setOnClickListener(new MyCollectionRefreshListener(this));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        footerView = new easyRecyclerViewFooter(context);
        recyclerView.setFooterView(footerView);
        recyclerView.setOnEmptyViewClick(new MyCollectionNoOpListener(this));
    }
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.btn_my_collection));
        backButton.setOnClickListener(new MyCollectionBackListener(this));
    }
    /**
     * Creates and shows a loading dialog only when none is open, so a refresh that starts while a
     * dialog is showing does not stack a second one. showRecords sets the field back to null. For
     * example, onRefresh calls requestData(1000, 1), which shows the dialog if the field is null
     * and then calls loadRecords(1000, 1).
     */
    final void requestData(int apihs, int page) {
        switch (apihs) {
            case REQUEST_RECORDS:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                loadRecords(apihs, page);
            default:
                break;
        }
    }
    /**
     * Builds the request object only for code 1000 and sends it with sendCt0003; any other code is
     * ignored. An exception while building or sending is printed and not rethrown.
     */
    private void loadRecords(int apiln, int page) {
        switch (apiln) {
            case REQUEST_RECORDS:
                try {
                    org.a.a_2 userData = new org.a.a_2();
                    userData.s("uid", userInfo.getString("uid"));
                    userData.aj("p", page);
                    userData.aj("max_page", 20);
                    // A static flag set before this send; being static, it stays false for
                    // anything that reads it later.
                    Config.includeCacheFlag = false;
                    // The response comes back through this callback, which receives this activity
                    // and the request code so it can tell which request finished.
                    ApiRequests.sendCt0003(userData, new MyCollectionRequestCallback(MyCollectionActivity.this, apiln));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Each call discards the previous adapter and builds a new one filled from the whole records
     * list, so records must hold everything to be displayed.
     */
    final void showRecords() {
        recyclerView.setLastUpdateTimeRelateObject(this);
        // The item click listener is registered again on every call.
        com.nordenix.www.easyrecyclerview.listener.ItemClickSupport.from(recyclerView.getRecyclerView()).setOnItemClickListener(new MyCollectionItemClickListener(this));
        if (recordAdapter != null) {
            recordAdapter = null;
        }
        recordAdapter = new CollectionRecordListAdapter(context, userInfo);
        recordAdapter.clear();
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.addAll(records);
        // When there are no records, the empty-state text and image are switched to the
        // no-collection variants.
        if (records.size() == 0) {
            emptyText.setText(getString(R.string.temporatily_without_collection));
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.img_550));
            emptyLayout.setVisibility(View.INVISIBLE);
        }
        // Dismisses the dialog and clears the field, so the next requestData creates and shows a
        // fresh one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    public void onLoadMore() {
        // Load-more only requests when page is below maxPage, and it asks for maxPage itself. For
        // example, page 1 and maxPage 3 request page 3. With the starting values 1 and 0, nothing
        // is sent.
        if (page < maxPage) {
            requestData(REQUEST_RECORDS, maxPage);
        }
    }
    @Override
    public void onRefresh() {
        // Refresh starts again at page 1.
        requestData(REQUEST_RECORDS, 1);
    }
}
