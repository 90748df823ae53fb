/*
 * Loads the user's charging records through ApiRequests. initData wires the views and fires the
 * first request through fetchPage, which opens a non-cancelable loading dialog if none is open and
 * then calls loadRecords to send the uid, the page number and a page size of 20, with a listener
 * holding this activity. refreshList later rebuilds the adapter from the records list, fills the
 * empty view when that list is empty and closes the dialog.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.BatteryInfo;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.effect.easyRecyclerView.easyRecyclerViewFooter;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;
import com.nordenix.www.easyrecyclerview.EasyDefRecyclerView;

import app.net.ApiRequests;
import org.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the user's charging records. onRefresh() handles refresh and onLoadMore() handles load-more.
 */
public class ChargingRecordActivity extends AppCompatFrameworkActivity implements com.nordenix.www.easyrecyclerview.listener.OnRefreshListener,
        com.nordenix.www.easyrecyclerview.listener.OnLoadMoreListener {

    Context context;
    PreferenceStore preferenceStore;

    ImageView backIcon;
    TextView titleView;
    RelativeLayout refreshLayout;
    ImageView emptyImage;
    TextView emptyText;
    EasyDefRecyclerView recyclerView;
    easyRecyclerViewFooter footerView;
    ChargingRecordListAdapter adapter;
    List records;
    BatteryInfo listParser;
    /**
     * Compile-time constant, so it can be a case label in the switches below; it is the only code
     * those switches act on.
     */
    private final int loadRecordsCode = 1000;
    ChargingRecordHandler chargingRecordHandler;
    /**
     * currentPage starts at 1 and totalPages at 0, so until they change onLoadMore requests
     * nothing.
     */
    int currentPage = 1;
    int totalPages = 0;
    int refreshPage = 0;
    int loadedPage = 0;
    LoadingDialog loadingDialog;

    /**
     * Any exception while building or sending the request is printed and swallowed.
     */
    private void loadRecords(int code, int page) {
        try {
            switch (code) {
                case loadRecordsCode:
                    a_2 jsonObject = new a_2();
                    jsonObject.s("uid", preferenceStore.getValue("uid"));
                    jsonObject.aj("p", page);
                    jsonObject.aj("max_page", 20);
                    ApiRequests.sendUr0009(jsonObject, new ChargingRecordResponseListener(this, code));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        context = this;
        preferenceStore = new PreferenceStore(this);
        chargingRecordHandler = new ChargingRecordHandler(this, this);
        listParser = new BatteryInfo();
        records = new ArrayList();

        initTitleBar();

        // The first page is requested before the list views are looked up; fetchPage needs only
        // context, which is already set.
        fetchPage(loadRecordsCode, currentPage);

        recyclerView = (EasyDefRecyclerView) findViewById(R.id.erv);
        // These three views are looked up inside the recycler view, where its empty-state content
        // lives.
        emptyImage = (ImageView) recyclerView.findViewById(R.id.erv_Image);
        emptyText = (TextView) recyclerView.findViewById(R.id.erv_text);
        refreshLayout = (RelativeLayout) recyclerView.findViewById(R.id.rl_refresh);
        refreshLayout.setOnClickListener(new ChargingRecordRefreshListener(this));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadListener(this);
        footerView = new easyRecyclerViewFooter(context);
        recyclerView.setFooterView(footerView);
        recyclerView.setOnEmptyViewClick(new ChargingRecordNoOpListener(this));
    }

    private void initTitleBar() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.btn_charging_record));

        backIcon.setOnClickListener(new ChargingRecordBackListener(this));
    }

    final void fetchPage(int requestCode, int page) {
        switch (requestCode) {
            case loadRecordsCode:

                // The null check keeps repeated fetches from stacking dialogs; refreshList
                // dismisses the dialog and clears the field, so the next fetch opens a fresh one.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                loadRecords(requestCode, page);

                break;
        }
    }

    /**
     * Each call builds a new adapter and adds the whole records list, so the list shows exactly
     * what records holds now rather than adding to the previous adapter.
     */
    final void refreshList() {
        recyclerView.setLastUpdateTimeRelateObject(ChargingRecordActivity.this);
        com.nordenix.www.easyrecyclerview.listener.ItemClickSupport.from(ChargingRecordActivity.this.recyclerView.getRecyclerView()).setOnItemClickListener(new ChargingRecordItemClickListener(this));

        if (adapter != null) adapter = null;
        adapter = new ChargingRecordListAdapter(ChargingRecordActivity.this.context);
        adapter.clear();
        recyclerView.setAdapter(adapter);
        adapter.addAll(records);

        // With no records, the empty view gets its no-records text and image, and its refresh area
        // is hidden.
        if (records.size() == 0) {
            emptyText.setText(getString(R.string.temporatily_without_charging_record));
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.img_550));
            refreshLayout.setVisibility(View.INVISIBLE);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Example: currentPage 1 with totalPages 3 sends a request; with currentPage equal to or
        // above totalPages nothing is sent.
        if (this.currentPage < this.totalPages)
            fetchPage(loadRecordsCode, this.totalPages);
    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1.
        fetchPage(loadRecordsCode, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.btn_charging_record));
        initialize(R.layout.activity_charging_record, "ChargingRecordActivity");
        initData();
    }
}
