/*
 * Shows one shop's details and lets the user add it to or remove it from their collection.
 * onCreate sets up the page, then initViews finds the views and wires the back and collect
 * listeners. readIntentExtras then takes the shop id, the calling page's class and four
 * coordinates from the Intent, and finally a load-info request goes out. Each action code passes
 * through dispatchAction to sendRequest, which sends a header through ApiRequests with one of the
 * ShopInfoRecordCallback classes. The shared fields shopId, userPrefs and collected tie these
 * steps together.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;

import app.net.ApiRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopInfoActivity extends AppCompatFrameworkActivity {
    ImageView backIcon;
    ImageView collectIcon;
    LinearLayout collectLayout;
    LinearLayout letsGoButton;

    TextView availableDeviceView;
    TextView avgPriceView;
    TextView openingTimeView;
    TextView promotionView;
    TextView descriptionView;
    TextView shopNameTextView;
    TextView addressView;
    TextView titleView;

    ImageView callButton;
    ImageView shopImageView;
    TagContainerLayout tagContainer;
    TextView holdDeviceView;

    /**
     * Set only by readIntentExtras when both the shid and getCallingActivity extras are present;
     * otherwise it is still null when the requests are built.
     */
    String shopId;
    // the shop's phone and company id, as SH0008 sends them
    String phone = "";
    String cid = "";
    String pendingName;
    String pendingValue = null;
    Boolean collected = false;

    Context activityContext;
    ShopInfoResponseHandler presenter;

    /**
     * Null until readIntentExtras resolves the getCallingActivity extra with Class.forName, and it
     * stays null if that class is not found.
     */
    public Class<?> callingActivityClass;

    private final String TAG = "ShopInfoActivity";

    /**
     * The codes 1000 to 1003 select both the branch in dispatchAction and the request in
     * sendRequest, and each code is also handed to its callback.
     */
    final private int ACTION_ADD_COLLECT = 1000;
    final private int ACTION_LOAD_INFO = 1001;
    final private int ACTION_REMOVE_COLLECT = 1002;
    final private int ACTION_LOAD_BY_SHID = 1003;

    PreferenceStore userPrefs;
    LoadingDialog loadingDialog;

    MenuItem collectMenuItem;

    double myLat = 0.00D;
    double myLon = 0.00D;
    double targetLat = 0.00D;
    double targetLon = 0.00D;

    /**
     * Each case builds a fresh header and sends one request. Any exception while building or
     * sending is printed and swallowed, so that action then gets no request and no callback. Codes
     * outside 1000 to 1003 do nothing.
     */
    private void sendRequest(final int action) {
        switch (action) {
            case ACTION_ADD_COLLECT :
                try {
                    org.a.a_2 header = new org.a.a_2();
                    header.s("uid", userPrefs.getValue("uid"));
                    header.s("shid", shopId);
                    ApiRequests.sendCt0001(header, new ShopInfoRecordCallbackA(this, action));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_LOAD_INFO :
                try {
                    org.a.a_2 header = new org.a.a_2();
                    header.s("uid", userPrefs.getValue("uid"));
                    header.s("shid", shopId);
                    ApiRequests.sendCt0004(header, new ShopInfoRecordCallbackB(this, action));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_REMOVE_COLLECT :
                try {
                    org.a.a_2 header = new org.a.a_2();
                    header.s("uid", userPrefs.getValue("uid"));
                    header.s("shid", shopId);
                    ApiRequests.sendCt0002(header, new ShopInfoRecordCallbackC(this, action));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_LOAD_BY_SHID :
                try {
                    // The by-shid load sends only shid, with no uid, unlike the collect and info
                    // requests.
                    org.a.a_2 header = new org.a.a_2();
                    header.s("shid", shopId);
                    ApiRequests.sendSh0008(header, new ShopInfoRecordCallbackD(this, action));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        activityContext = this;
        userPrefs = new PreferenceStore(this);

        presenter = new ShopInfoResponseHandler(this, this);

        shopNameTextView = findViewById(R.id.tv_shopname);
        avgPriceView = findViewById(R.id.tv_avg_price);

        addressView = findViewById(R.id.tv_shop_address);
        openingTimeView = findViewById(R.id.tv_shop_openingtime);
        promotionView = findViewById(R.id.tv_promotion_info);
        promotionView.setVisibility(View.GONE);
        descriptionView = findViewById(R.id.tv_shop_description);

        callButton = findViewById(R.id.btn_call);
        letsGoButton = findViewById(R.id.btn_lets_go);

        tagContainer = findViewById(R.id.tagcontainerLayout);
        availableDeviceView = findViewById(R.id.tv_available_device);
        holdDeviceView = findViewById(R.id.tv_hold_device);
        shopImageView = findViewById(R.id.iv_shop_img);

        // listener
        initListeners();
    }

    private void initListeners() {
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_shop_info));
        backIcon.setOnClickListener(new ShopInfoRefreshClickListener(this));

        collectLayout = findViewById(R.id.ll_collect);
        collectIcon = findViewById(R.id.iv_collect);
        collectLayout.setOnClickListener(new ShopInfoCollectClickListener(this));
    }

    private void readIntentExtras() {
        // Both extras must be present. If either is missing, no by-shid load starts and
        // callingActivityClass stays null, but the coordinates and button listeners below are
        // still set.
        if ((getIntent().getStringExtra("shid")
                != null) && (getIntent().getStringExtra("getCallingActivity") != null)) {
            shopId = getIntent().getStringExtra("shid").toString();

            // This request and its loading dialog start before onCreate sends the load-info
            // request, so a page opened with a shid issues two requests.
            dispatchAction(ACTION_LOAD_BY_SHID);
            Log.d("getCallingActivity", getIntent().getStringExtra("getCallingActivity"));
            try {
                // Class.forName needs a fully qualified name, which the NearByShopOpener classes
                // supply; a ClassNotFoundException is only printed.
                callingActivityClass = Class
                        .forName(getIntent().getStringExtra("getCallingActivity").toString());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (callingActivityClass != null) {
                Log.d("intentActivityCaller", callingActivityClass.toString());
            }
        }

        myLat = coordinate("myLat");
        myLon = coordinate("myLon");
        targetLat = coordinate("targetLat");
        targetLon = coordinate("targetLon");
        // letsGoButton and callButton are found in initViews, so readIntentExtras must run after
        // it or these calls throw NullPointerException.
        letsGoButton.setOnClickListener(new ShopInfoNavigateClickListener(this));
        callButton.setOnClickListener(new ShopInfoCallClickListener(this));
    }

    /**
     * A coordinate extra: a number, or from some pages its text ("" when unknown); 0.0 if absent.
     */
    private double coordinate(String key) {
        // Only String and Double values are read: "31.5" and a Double 31.5 both give 31.5, ""
        // gives 0.0, and a Float, an Integer or a missing key gives 0.0. Text that is not a number
        // makes Double.valueOf throw NumberFormatException.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof String) return ((String) value).isEmpty() ? 0.00D : Double.valueOf((String) value);
        return value instanceof Double ? (Double) value : 0.00D;
    }

    /**
     * Back from the shop: to the page it was opened from.
     */
    final void refresh() {
        leaveCurrentPage();
    }

    /**
     * Returns null rather than an empty list for "" and throws on null input. Otherwise it returns
     * a mutable list of the comma parts: "a,b" gives [a, b], and trailing empty parts are dropped,
     * so "a,," gives [a] and "," gives an empty list.
     */
    final List<String> splitToList(String value) {
        List<String> result = null;
        if (value.length() > 0) {
            result = new ArrayList<>(Arrays.asList(value.split(",")));
        }
        return result;
    }

    final void dispatchAction(int what) {
        switch (what) {
            case ACTION_ADD_COLLECT :
                sendRequest(what);
                break;
            case ACTION_LOAD_INFO : {
                sendRequest(what);
                break;
            }
            case ACTION_REMOVE_COLLECT : {
                sendRequest(what);
                break;
            }
            case ACTION_LOAD_BY_SHID :
                // Only the by-shid load shows the non-cancelable loading dialog. It is created
                // once, and later calls skip both creating and showing it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(activityContext);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
                sendRequest(what);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_shop_info));
        initialize(R.layout.activity_shop_info, TAG);

        // initViews must come before readIntentExtras, which uses the buttons it finds, and before
        // dispatchAction, which needs userPrefs and activityContext.
        initViews();
        readIntentExtras();

        // Sent after readIntentExtras, so shopId is already set if the Intent carried it.
        dispatchAction(ACTION_LOAD_INFO);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_collect_share, menu);
        // The collect item is taken by position, as the first item of actionbar_collect_share.
        collectMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // super.onOptionsItemSelected runs here for every item, and runs again in the default
        // branch for items other than item_collect.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.item_collect :
                // collect
                if (!collected) {
                    dispatchAction(ACTION_ADD_COLLECT);
                } else {
                    dispatchAction(ACTION_REMOVE_COLLECT);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
