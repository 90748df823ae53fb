/*
 * Builds the about screen and its account actions. onCreate hands the layout to initialize, then
 * initViews wires each row to its click listener and fires the user request. Requests go through
 * loadData to requestByCode, which builds a JSON body, sends it with ApiRequests and passes a
 * listener holding this activity and the code, so replies come back through those listeners.
 * logout clears the stored password, opens the login screen and closes both this screen and the
 * main one.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiRequests;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.MainActivity;
import com.syvotia.ezcharge.share.wechat.WechatShare;
import org.a.a_2;

public class AboutUsActivity extends AppCompatFrameworkActivity {

    PreferenceStore preferenceStore;

    ImageView backIcon;
    ImageView readyUpdateImage;
    TextView titleView;
    TextView versionView;
    TextView appNameView;
    LinearLayout appUseButton;
    LinearLayout userAgreementButton;
    LinearLayout officialAccountButton;
    LinearLayout appLinkButton;
    LinearLayout updateVersionButton;
    LinearLayout signOutLayout;
    ShareDialog shareDialog;
    Context context;
    WechatShare wechatShare;

    /**
     * Both codes are final ints set from constants, which makes them compile-time constants and so
     * valid switch case labels; 1000 selects the version request and 1001 the user request.
     */
    private final int versionRequestCode = 1000;
    private final int userRequestCode = 1001;
    ImageView signOutIcon;
    MessageDialog messageDialog;
    String pendingVersion = "";
    String downloadUrl;
    VersionCheckCallback versionCheckCallback;

    final void logout() {
        // the saved password goes, so the next start does not sign in again
        preferenceStore.putString("pass", "");
        // The login screen is started before the main screen, reached through its static instance
        // field, and this one are finished, so it is left on top.
        Intent intent = new Intent(this.context, LoginActivity.class);
        startActivity(intent);

        MainActivity.instance.finish();
        this.finish();
    }

    /**
     * Codes other than 1000 and 1001 send nothing. Any exception while building or sending is
     * printed and swallowed, so a failed request changes nothing on screen.
     */
    private void requestByCode(int requestCode) {
        switch (requestCode) {
            case versionRequestCode:
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("ueid", "9");
                    jsonObject.s("device", "ANDROID");
                    ApiRequests.sendUp0001(jsonObject, new AboutUsResponseListener(this, requestCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case userRequestCode:
                try {
                    a_2 jsonObject = new a_2();
                    // Reads the uid stored in preferences, so preferenceStore must already be set
                    // when this runs.
                    jsonObject.s("uid", this.preferenceStore.getValue("uid"));
                    ApiRequests.sendSe0001(jsonObject, new AboutUsSecondaryListener(this, requestCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initViews() {
        // preferenceStore and context are set first because WechatShare takes both and loadData
        // below reads the stored uid.
        preferenceStore = new PreferenceStore(this);
        context = this;
        versionCheckCallback = new VersionCheckCallback(this, this);
        wechatShare = new WechatShare(this.context, this.preferenceStore);

        loadData(userRequestCode);

        initTitleBar();
        readyUpdateImage = (ImageView) findViewById(R.id.img_readyUpdate);
        // The update marker shows only when AppConfig.rememberLogin is set; otherwise it is
        // INVISIBLE and still keeps its layout space.
        readyUpdateImage.setVisibility(AppConfig.rememberLogin ? View.VISIBLE : View.INVISIBLE);
        signOutLayout = (LinearLayout) findViewById(R.id.ll_signout);

        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText("1.0.8");
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        appNameView.setText(getString(R.string.app_name));

        appUseButton = (LinearLayout) findViewById(R.id.btn_appluse);
        appUseButton.setOnClickListener(new AboutUsWebsiteClickListener(this));

        userAgreementButton = (LinearLayout) findViewById(R.id.btn_user_agreement);
        userAgreementButton.setOnClickListener(new AboutUsTermsClickListener(this));

        officialAccountButton = (LinearLayout) findViewById(R.id.btn_official_account);
        officialAccountButton.setOnClickListener(new AboutUsShareClickListener(this));

        appLinkButton = (LinearLayout) findViewById(R.id.btn_applink);
        appLinkButton.setOnClickListener(new AboutUsAppLinkClickListener(this));

        updateVersionButton = (LinearLayout) findViewById(R.id.btn_update_version);
        updateVersionButton.setOnClickListener(new AboutUsRefreshClickListener(this));

        signOutIcon = (ImageView) findViewById(R.id.iv_signout);
        signOutIcon.setOnClickListener(new SignOutClickListener(this));
        // For a guest the sign-out row is made INVISIBLE, so it keeps its space while hidden.
        if (isGuest())
            this.signOutLayout.setVisibility(View.INVISIBLE);
    }

    private void initTitleBar() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.btn_about_us));

        backIcon.setOnClickListener(new AboutUsBackClickListener(this));
    }

    /**
     * Both known codes go straight to requestByCode; any other code is ignored.
     */
    final void loadData(int requestCode) {
        switch (requestCode) {
            case versionRequestCode:
                requestByCode(requestCode);
                break;

            case userRequestCode:
                requestByCode(requestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.btn_about_us));
        // initialize receives the layout id and initViews then looks up views in it, so this order
        // must hold.
        initialize(R.layout.activity_about_us, "AboutUsActivity");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wechatShare != null) wechatShare = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
