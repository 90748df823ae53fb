/*
 * Decides at start-up whether a saved login can be reused. onCreate fills the network Config, then
 * autoLogin either sends a login with the stored phone and decoded password or starts
 * WelcomeSplashThread directly. WelcomeResponseHandler receives the reply, sets loggedIn and
 * starts the splash. enterApp then opens MainActivity when loggedIn is true or LoginActivity
 * otherwise, and finishes this activity either way.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.net.ApiRequests;
import app.net.Config;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.page_main.MainActivity;
import org.a.a_2;
import org.a.c_2;

public class WelcomeActivity extends AppCompatFrameworkActivity {

    private final String tag = "WelcomeActivity";
    WelcomeResponseHandler responseHandler;
    private final int requestLogin = 1001;
    /**
     * Both flags are boxed Booleans that start at false; loggedIn is written by
     * WelcomeResponseHandler and read by enterApp.
     */
    Boolean configured = false;
    PreferenceStore appHelper;
    Boolean loggedIn = false;
    Context activityContext;

    final void enterApp() {
        if (!loggedIn) {
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
        } else {
            Intent intent = new Intent(activityContext, MainActivity.class);
            // The stored phone goes to MainActivity as the account extra, and currentFragment is
            // saved before the activity starts.
            intent.putExtra("account", appHelper.getValue("phone").toString());
            appHelper.putValue("currentFragment", "FragmentGetNearByMe");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks location, camera and then phone, and returns false at the first missing permission.
     */
    private boolean hasRequiredSettings(Context context) {
        if (!appHelper.isLocationPermissionGranted(context))
            return false;
        if (!appHelper.isCameraPermissionGranted(context))
            return false;
        if (!appHelper.isPhonePermissionGranted(context))
            return false;
        return true;
    }

    private void sendRequest(int type) {
        switch (type) {
            case requestLogin:
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("account", appHelper.getValue("phone").toString());
                    jsonObject.s("password", appHelper.decodePassword(appHelper.getValue("pass").toString()));
                    ApiRequests.sendUr0002(jsonObject, new WelcomeRequestCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A login is sent only when phone and the decoded pass are both non-empty and all three
     * permissions are granted. For example, a saved phone with the camera permission missing skips
     * the request and goes straight to the splash.
     */
    private void autoLogin() {
        if ((appHelper.getValue("phone").toString().length() > 0) &&
                (appHelper.decodePassword(appHelper.getValue("pass").toString()).length() > 0
                        && hasRequiredSettings(activityContext))) {
            dispatchRequest(requestLogin);
        } else {
            startSplash();
        }
    }

    private void enableConfig() {
        configured = true;
        if (configured)
            initNetworkConfig();
    }

    private void initNetworkConfig() {
        // System properties override the defaults; without the https property, useHttps takes
        // AppFlags.enabled.
        filesPath = getFilesDir().getAbsolutePath() + "/";
        // The server is a setting: -Dezcharge.server.https=false -Dezcharge.server.host=127.0.0.1:8080
        Config.useHttps = Boolean.parseBoolean(System.getProperty("ezcharge.server.https", String.valueOf(AppFlags.enabled)));
        Config.setServer(System.getProperty("ezcharge.server.host", "www.ev-charging.example"), System.getProperty("ezcharge.server.path", "api_wc"));
        Config.debugHttp = AppFlags.debugMode;
        Config.debugResponses = AppFlags.offlineMode;
        Config.useSqldroid = true;
    }

    private void dispatchRequest(int type) {
        switch (type) {
            case requestLogin:
                sendRequest(requestLogin);
                break;
            default:
                break;
        }
    }

    final void startSplash() {
        WelcomeSplashThread welcomeSplashThread = new WelcomeSplashThread(this);
        welcomeSplashThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_welcome, tag);
        activityContext = this;
        appHelper = new PreferenceStore(this);
        // responseHandler is set before autoLogin, since WelcomeResponseHandler.onSuccess posts
        // through activity.responseHandler.
        responseHandler = new WelcomeResponseHandler(this, this);
        // Config is filled before autoLogin can send the first request.
        enableConfig();
        autoLogin();
    }

}
