/*
 * Signs a user in from a login page, either with a typed account and password or as a guest.
 * Clicks go through onClick to attemptLogin or guestLogin, which show one non-cancelable
 * LoadingDialog and pass a request code to dispatchRequest. sendRequest then builds an a_2 and
 * hands it to ApiRequests with a callback that gets this activity and the code. The
 * activity-private preferences hold phone and pass, which prefill the fields, and uid and guest,
 * which pick the guest path. initViews runs in onCreate and sets every field the other methods
 * read.
 */
package com.syvotia.ezcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.utils.view.LoadingDialog;
import org.a.a_2;
import org.a.c_2;

public class LoginActivity extends AppCompatFrameworkActivity implements View.OnClickListener {

    private final String tag = "LoginActivity";
    LoginHandler loginPresenter;
    ImageView sureButton, guestModeButton;
    EditText accountEdit, passwordEdit;
    /**
     * These request codes are shared by dispatchRequest and sendRequest and passed to each
     * callback; any other int falls to the default branch and sends nothing.
     */
    private final int requestLogin = 1001;
    private final int requestGuestRegister = 1002;
    private final int requestGuestLogin = 1003;
    TextView forgetPasswordText, registerText;
    Context activityContext;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;
    PreferenceStore appHelper;

    /**
     * The account is checked before the password, so with both empty only the account notice
     * appears; each failed check returns before the dialog is shown or a request is sent.
     */
    private void attemptLogin() {
        if (accountEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_account));
            return;
        }
        if (passwordEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_password));
            return;
        }
        // The dialog is created only while the field is null, so a second tap reuses the held
        // instance and shows no new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activityContext);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        dispatchRequest(requestLogin);
    }

    /**
     * Writes phone and pass into the same activity-private preferences file that initViews reads
     * to prefill the fields; commit writes synchronously on the calling thread.
     */
    final void savePreferences(String phone, String pass) {
        preferences = getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", phone);
        editor.putString("pass", pass);
        editor.commit();
    }

    private void sendRequest(int type) {
        switch (type) {
            case requestLogin:
                try {
                    // The account and password go into the a_2 through s under the keys account
                    // and password; a c_2 thrown while building is printed and no request is sent.
                    a_2 jsonObject = new a_2();
                    jsonObject.s("account", accountEdit.getText());
                    jsonObject.s("password", passwordEdit.getText());
                    ApiRequests.sendUr0002(jsonObject, new LoginRequestCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            case requestGuestRegister:
                // Guest registration sends an a_2 with no entries added here.
                a_2 jsonObject = new a_2();
                ApiRequests.sendUr0015(jsonObject, new LoginResponseCallback(this, type));
                break;
            case requestGuestLogin:
                a_2 guestRequest = new a_2();
                try {
                    // The stored uid is sent only when uid and guest are both non-empty; for
                    // example uid "u1" with guest empty reaches this branch from guestLogin, yet
                    // sends uid as the empty string.
                    if ((preferences.getString("uid", "").length() > 0) && (preferences.getString("guest", "").length() > 0)) {
                        guestRequest.s("uid", preferences.getString("uid", ""));
                    } else {
                        guestRequest.s("uid", "");
                    }

                    ApiRequests.sendUr0016(guestRequest, new LoginAuxCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the activity-private preferences once and keeps them in the field that guestLogin and
     * sendRequest read later. Each permission check that fails shows its own dialog, so up to
     * three can open in one pass.
     */
    private void initViews() {
        activityContext = this;
        appHelper = new PreferenceStore(this);
        loginPresenter = new LoginHandler(this, activityContext);
        preferences = getPreferences(Activity.MODE_PRIVATE);
        sureButton = (ImageView) findViewById(R.id.ibtn_sure);
        sureButton.setOnClickListener(this);
        guestModeButton = (ImageView) findViewById(R.id.iv_guestmode);
        guestModeButton.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.edt_account);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        // A stored value of length zero gives the empty string, so the field shows either the
        // saved phone or nothing.
        accountEdit.setText((preferences.getString("phone", "").length() > 0) ? preferences.getString("phone", "") : "");
        passwordEdit.setText((preferences.getString("pass", "").length() > 0) ? preferences.getString("pass", "") : "");
        forgetPasswordText = (TextView) findViewById(R.id.tv_forgetpass);
        forgetPasswordText.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.tv_reg);
        registerText.setOnClickListener(this);
        if (!appHelper.isLocationPermissionGranted(activityContext))
            showLocationPermissionDialog();
        if (!appHelper.isCameraPermissionGranted(activityContext))
            showCameraBugDialog();
        if (!appHelper.isPhonePermissionGranted(activityContext))
            showPhonePermissionDialog();
    }

    private void guestLogin() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activityContext);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        // Registration is chosen only when uid and guest are both empty; if either one holds a
        // value, the guest login request is sent instead.
        if ((preferences.getString("uid", "").length() == 0) && (preferences.getString("guest", "").length() == 0)) {
            dispatchRequest(requestGuestRegister);
        } else {
            dispatchRequest(requestGuestLogin);
        }
    }

    /**
     * Maps each known code to the matching sendRequest branch; unknown codes do nothing.
     */
    final void dispatchRequest(int type) {
        switch (type) {
            case requestLogin:
                sendRequest(requestLogin);
                break;
            case requestGuestRegister:
                sendRequest(requestGuestRegister);
                break;
            case requestGuestLogin:
                sendRequest(requestGuestLogin);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpass:
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.tv_reg:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.ibtn_sure:
                attemptLogin();
                break;
            case R.id.iv_guestmode:
                guestLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks views up by id, so it runs after initialize has been given the layout.
        initialize(R.layout.activity_login, tag);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
