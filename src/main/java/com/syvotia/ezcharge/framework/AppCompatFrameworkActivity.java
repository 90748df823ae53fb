/*
 * Base activity that the app's pages extend. A subclass calls initialize() with its layout and
 * page name, which sets the view and builds the preference store, response handler and battery
 * listener, plus a session keeper on pages after login. Lifecycle callbacks forward to a
 * LifecycleHelper and start or stop the session keeper, and onDestroy unregisters the battery
 * listener and clears the shared references. The back key goes through leaveCurrentPage, which
 * picks an exit path by pageName. Permission requests, notice dialogs whose OK runs one of the
 * small callback classes, and the clickable-link text helpers are shared by every page.
 */
package com.syvotia.ezcharge.framework;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.RegisterActivity;
import com.syvotia.ezcharge.ResetPasswordActivity;
import com.syvotia.ezcharge.RetrievePasswordActivity;
import com.syvotia.ezcharge.TermsOfUseActivity;
import com.syvotia.ezcharge.WelcomeActivity;
import com.syvotia.ezcharge.batterylistener.LifecycleHelper;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog2.LinkDialog;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import com.syvotia.ezcharge.page_charge.UsingChargingActivity;
import com.syvotia.ezcharge.page_main.MainActivity;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;
import com.syvotia.ezcharge.page_mine.ChargingRecordDetailActivity;
import com.syvotia.ezcharge.charging.ChargeStrategy;
import com.syvotia.ezcharge.utils.SessionKeeper;

public class AppCompatFrameworkActivity extends AppCompatActivity {
    /**
     * Set by initialize() and passed straight to setContentView.
     */
    int layoutId;
    /**
     * Log tag in every lifecycle method and the key leaveCurrentPage branches on; null until
     * initialize() runs.
     */
    String pageName;

    public SessionKeeper sessionKeeper = null;
    /**
     * Files directory with a trailing slash, so callers can append a file name directly; filled in
     * by initialize().
     */
    public String filesPath = "";
	protected LifecycleHelper lifecycleHelper;
    com.syvotia.ezcharge.batterylistener.BatteryInfoListener batteryListener;
    com.syvotia.ezcharge.message.ResponseHandler defaultResponseHandler;
    public PreferenceStore accountPrefs;
    public MessageDialog messageDialog;
    /**
     * Set to this by initialize() and cleared in onDestroy; the dialog, toast and permission
     * helpers and the callback classes all read it, so they need it to be set.
     */
    public Context context;

    /**
     * Does nothing while batteryListener is null, which is before initialize() and after onDestroy().
     */
    public void handleEvent(ChargeStrategy strategy) {
        if (null != batteryListener) {
            // The strategy is set before refreshState so the refresh works from the new strategy.
            batteryListener.setState(strategy);
            batteryListener.refreshState();
        }
    }

    /**
     * Handles the back key by page. The main page asks for confirmation first. The login page, and
     * any page not named below, just finishes. The charging pages stay open. The shop page
     * finishes, and first restarts the page it came from unless that was the main, charging or
     * record-detail page. The completed-charge page opens QR scanning before it finishes.
     */
    public void leaveCurrentPage() {
        Log.d(pageName,"isGonnaLeave");
        AlertDialog.Builder leavedialog = new AlertDialog.Builder(this);//退出提示框
        if(pageName !=null && pageName=="MainActivity") {//如果是主界面上按退出提示：确认退出？
            // Cancel has no callback, and OK runs FinishCallback, which finishes this activity.
            new MessageDialog(context,
                    getResources().getString(R.string.dialog_title_notice),
                    getResources().getString(R.string.dialog_comfirm_logout_system),
                    null,
                    0,
                    0,
                    context.getString(R.string.btn_ok),
                    new FinishCallback(this),
                    context.getString(R.string.btn_cancel),
                    null).show();
        } else
        if (pageName !=null && pageName == "LoginActivity") {//如果是登陆界面上 退出不提示
            finish();
        } else if (pageName != null && (pageName == "UsingChargingActivity" || pageName == "ChargerActivity")) {//如果是充电界面上 退出不提示
            //返回不结束activity
        } else if (pageName != null && pageName == "ShopInfoActivity") {//如果是商店信息界面上 按退出必须具体界面
            // The cast needs the page named "ShopInfoActivity" to be a ShopInfoActivity. Example:
            // opened from MainActivity, it only finishes; opened from any other class, a new
            // instance of that class starts first.
            if (((ShopInfoActivity)context).callingActivityClass.equals(MainActivity.class) || ((ShopInfoActivity)context).callingActivityClass.equals(UsingChargingActivity.class) ||((ShopInfoActivity)context).callingActivityClass.equals(ChargingRecordDetailActivity.class) ) {
                finish();
            } else {
                startActivity(new Intent(context, ((ShopInfoActivity)context).callingActivityClass));
                finish();
            }

        } else if (pageName !=null && pageName == "CompleteChargeActivity") {//如果是充电成功界跳转到充电界面
            startActivity(new Intent(context, QrScanningActivity.class));
            finish();

        } else {
            finish();
        }
    }

    /**
     * Needs initialize() to have run first, because batteryListener is null before it and after
     * onDestroy().
     */
    public void stopTracking() {
        batteryListener.showCharging();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here because onStart, onResume, onPause, onStop, onSaveInstanceState and
        // onDestroy all call it without a null check.
        lifecycleHelper = new LifecycleHelper(this);
        lifecycleHelper.onActivityCreated(this, bundle);
    }

    @Override
    protected void onDestroy() {
        // The helper hears of the destroy before super, as in the other callbacks, which also
        // notify it first.
        lifecycleHelper.onActivityDestroyed(this);
        super.onDestroy();
        // release resource
        if (batteryListener != null) {
            // Unregistered and nulled so that handleEvent does nothing for the rest of this
            // object's life.
            batteryListener.unregister();
            batteryListener = null;
        }

        // release resource
        if (null != lifecycleHelper) {
            lifecycleHelper = null;
        }
        defaultResponseHandler = null;
        accountPrefs = null;
        sessionKeeper = null;
        
        // From here on, showToast, the dialog methods and the callbacks that read context can no
        // longer be used on this activity.
        context = null;
        Log.d(pageName,"onDestroy() called");
    }

    /**
     * Returns a copy of spanned with a ClickableLinkSpan over the first occurrence of expandStr,
     * or a plain copy if it is absent. Example: for "Read the terms" with expandStr "terms", the
     * span covers 9 to 14.
     */
    final SpannableStringBuilder buildClickableText(Spanned spanned, TextView textView, int lineNum, String expandStr, boolean clickLine) {
        String text = spanned.toString();

        // create span builder from the text
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spanned);

        // set click listener
        ClickableSpan clickSpan = new ClickableLinkSpan(this);

        // set the span
        if(text.contains(expandStr)) {
            // ClickableLinkSpan chooses its action from the id of the TextView it is clicked in,
            // so one span class serves every page.
            spanBuilder.setSpan(clickSpan, text.indexOf(expandStr), text.indexOf(expandStr)+expandStr.length(), 0);
        }

        return spanBuilder;
    }

    // keeps the original text as tag, then appends the clickable text once the view is laid out
    public void appendClickableText(TextView textView, int lineNum, String expandStr, boolean clickLine) {
        // The tag is set only on the first call, so later calls keep the text from before any link
        // was added. GlobalLayoutListener restores that text and compares against it.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        // Runs at the next layout, when line ends are known; the listener removes itself each time
        // it runs.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, textView, lineNum, expandStr, clickLine));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("使用者按下了返回鍵");
            // Returning true consumes the back key, so the default finish never runs and
            // leaveCurrentPage alone decides how the page closes.
            leaveCurrentPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
       lifecycleHelper.onActivityPaused(this);
        super.onPause();
        Log.d(pageName,"onPause() called");
        // sessionKeeper is null on pages without a session, such as login and register, hence the
        // checks here and in onStop and onResume.
        if (sessionKeeper != null) {
            // Stopped here and again in onStop; onResume starts it again when the page comes back.
            sessionKeeper.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 100, 101 and 104 match the phone, location and camera requests below. Only
        // grantResults[0] is checked, so for the phone request only READ_PHONE_STATE decides. A
        // denial finishes the activity, and an empty result, as from an interrupted request,
        // leaves it open.
        switch(requestCode) {
            case 100:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    ((Activity) context).finish();
                }
                break;
            case 101:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    ((Activity) context).finish();
                }
                break;
            case 102:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    ((Activity) context).finish();
                }
                break;
            case 103:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    ((Activity) context).finish();
                }
                break;
            case 104:
                if ((grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    ((Activity) context).finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        lifecycleHelper.onActivityResumed(this);
        super.onResume();
        Log.d(pageName,"onResume() called");
        if (sessionKeeper != null) {
            sessionKeeper.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        lifecycleHelper.onActivitySaveInstanceState(this, bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        lifecycleHelper.onActivityStarted(this);
        super.onStart();
        Log.d(pageName,"onStart() called");
    }

    @Override
    protected void onStop() {
        lifecycleHelper.onActivityStopped(this);
        super.onStop();
        Log.d(pageName,"onStop() called");
        if (sessionKeeper != null) {
            sessionKeeper.stop();
        }
    }

    /**
     * On API levels below 23 nothing is requested and no result arrives. The context must be an
     * Activity because of the cast, and code 104 routes the answer to onRequestPermissionsResult.
     */
    public static final void requestCameraPermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ((android.app.Activity)context).requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
        }
    }
    /**
     * Same pattern as the camera request, under code 101.
     */
    public static final void requestLocationPermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ((android.app.Activity)context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        }
    }
    /**
     * Asks for both phone permissions together under code 100; only the first one's result is
     * checked.
     */
    public static final void requestPhonePermission(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ((android.app.Activity)context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, 100);
        }
    }
    /**
     * The message is formatted with the app name, and OK asks for the camera permission again
     * through CameraPermissionCallback.
     */
    public void showCameraBugDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                String.format(getString(R.string.msg_camera_framework_bug), getString(R.string.app_name)),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new CameraPermissionCallback(this)).show();
    }
    /**
     * OK asks for location again through LocationPermissionCallback.
     */
    public void showLocationPermissionDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                String.format(getString(R.string.msg_location_permission), getString(R.string.app_name)),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new LocationPermissionCallback(this)).show();
    }
    /**
     * OK asks for both phone permissions again through PhonePermissionCallback.
     */
    public void showPhonePermissionDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                String.format(getString(R.string.msg_phone_permission), getString(R.string.app_name)),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new PhonePermissionCallback(this)).show();
    }
    /**
     * OK runs OpenSettingsCallback, which opens this app's settings page through openAppSettings.
     */
    public void showNotificationPermissionDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                String.format(getString(R.string.msg_notfication_permission), getString(R.string.app_name)),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new OpenSettingsCallback(this)).show();
    }

    /**
     * OK runs CollectionPresenter with this activity.
     */
    public void showWechatMissingDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                getString(R.string.msg_need_to_install_wechat),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new CollectionPresenter(this)).show();
    }
    /**
     * OK runs WeiboMarketCallback, which tries to open the store listing for Weibo.
     */
    public void showWeiboMissingDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                getString(R.string.msg_need_to_install_weibo),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
               new WeiboMarketCallback(this)).show();
    }
    /**
     * True only when the stored "type" equals "guest". Needs accountPrefs, which initialize()
     * creates.
     */
    public Boolean isGuest() {
        if (accountPrefs.getValue("type").equals("guest")) {
            return true;
        }
        return false;
    }
    /**
     * OK runs LoginRedirectCallback, which closes this page and the main page and opens login.
     */
    public void showGuestPermissionDialog() {
        new MessageDialog(context,
                getString(R.string.announce),
                getString(R.string.title_guest_function_permission),
                null,
                0,
                0,
                context.getString(R.string.btn_ok),
                new LoginRedirectCallback(this)).show();
    }

    /**
     * Each subclass must call this before the other helpers. setContentView runs here, so views
     * can be looked up only after it.
     */
    public void initialize(int layoutId, String pageName) {
        this.layoutId = layoutId;
        this.pageName = pageName;
        // Set before the instanceof checks, so those checks test the concrete subclass.
        context = this;
        System.gc();
        setContentView(this.layoutId);
        accountPrefs = new PreferenceStore(this);
        defaultResponseHandler = new com.syvotia.ezcharge.message.ResponseHandler(this);

        filesPath = getFilesDir().getAbsolutePath() + "/";

        // Pages before login get no session keeper, so sessionKeeper stays null on them.
        if (context instanceof WelcomeActivity
                || context instanceof RetrievePasswordActivity
                || context instanceof LoginActivity
                || context instanceof RegisterActivity
                || context instanceof ResetPasswordActivity
                || context instanceof TermsOfUseActivity) {
            // no session on these pages
        } else {
            // Gets the stored uid and the preference store; onResume starts it and onPause and
            // onStop stop it.
            sessionKeeper = new SessionKeeper(context, accountPrefs.getValue("uid"), accountPrefs);
        }
        // Every page gets a batteryListener, whether or not it has a session.
        batteryListener = new com.syvotia.ezcharge.batterylistener.BatteryInfoListener(this, AppConfig.sessionKey, accountPrefs);
        // Gives this activity to the listener as its context; initHelper can be called again later
        // with another context.
        initHelper(this);
    }

    public void initHelper(Context context) {
        // Needs batteryListener, so it works only between initialize() and onDestroy.
        batteryListener.setContext(context);
    }

    public void releaseHelper() {
        // Same precondition as stopTracking: batteryListener must be set.
        batteryListener.showCharger();
    }
    public void showNotice(String message) {
        // The title comes from the notice string resource, and the dialog's single button is OK.
        showDialog(getString(R.string.dialog_title_notice), message);
    }

    public void showDialog(String title, String message) {
        // This local shadows the messageDialog field, which stays untouched.
        LinkDialog messageDialog = new LinkDialog(this, title, message, getString(R.string.btn_ok));
        messageDialog.show();
    }

    public void showToast(String message) {
        // Uses context, so it works only between initialize() and onDestroy.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public String getFilesPath() {
        return filesPath;
    }

    /**
     * On API 9 and up, opens the app-details settings page through a "package:" URI, so package
     * "a.b" gives "package:a.b". On older levels, it names the settings component directly and
     * passes the package as an extra.
     */
    protected void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }
}
