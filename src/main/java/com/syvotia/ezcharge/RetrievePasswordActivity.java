/*
 * Checks a mobile number with a verification code as the first step of recovering a password. The
 * code button calls requestVerifyCode and the confirm button calls attemptVerify; both validate
 * the phone field first. dispatchRequest then picks the sendRequest branch, which builds an a_2
 * and sends it through ApiRequests with a callback given this activity and the request code.
 * retrieveState gates code requests, and a held countDownTimer blocks repeated ones. Unlike
 * registration, the phone-length check here has no flag to skip it.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import org.a.a_2;
import org.a.c_2;

public class RetrievePasswordActivity extends AppCompatFrameworkActivity implements View.OnClickListener {

    private final String tag = "RetrievePasswordActivity";
    ImageView backButton, sureButton, verifyCodeImage;
    TextView titleText, verifyCodeText;
    EditText phoneEdit, verifyCodeEdit;
    CheckBox taiwaneseCheckBox;
    RetrievePasswordHandler retrievePresenter;
    RetrievePasswordCommitState retrieveState;
    /**
     * These codes select the two request branches and are passed on to the callbacks.
     */
    private final int requestSendCode = 1000, requestVerify = 1001;
    Context activityContext;
    PreferenceStore appHelper;
    CountDownTimer countDownTimer;

    /**
     * Checks run in this order: phone present, code present, then phone length equal to
     * getMobileNumberLength. For example, a number one digit short with a code entered fails only
     * at the last check.
     */
    private void attemptVerify() {
        if (phoneEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_mobile));
            return;
        }
        if (verifyCodeEdit.getText().length() == 0) {
            showNotice(getString(R.string.title_please_type_in_verification_code));
            return;
        }
        if (phoneEdit.getText().length() != appHelper.getMobileNumberLength(activityContext)) {
            showNotice(getString(R.string.title_mobile_number_is_length_illegal));
            return;
        }
        dispatchRequest(requestVerify);
    }

    private void sendRequest(int type) {
        switch (type) {
            case requestSendCode:
                // Any exception here, not only c_2, is caught and printed.
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("uid", appHelper.getValue("uid"));
                    jsonObject.s("mobile", phoneEdit.getText());
                    jsonObject.s("template", "186900");
                    jsonObject.s("taiwanese", (taiwaneseCheckBox.isChecked()) ? "Y" : "F");
                    ApiRequests.sendUr0011(jsonObject, new RetrievePasswordRequestCallback(this, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case requestVerify:
                a_2 verifyRequest = new a_2();
                try {
                    verifyRequest.s("mobile", phoneEdit.getText());
                    verifyRequest.s("code", verifyCodeEdit.getText());
                    // The verify request carries the mobile, the code and the taiwanese flag, but
                    // no uid.
                    verifyRequest.s("taiwanese", (taiwaneseCheckBox.isChecked()) ? "Y" : "F");
                    ApiRequests.sendUr0012(verifyRequest, new RetrievePasswordRetryCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * retrieveState starts at commitNay, so requestVerifyCode returns without effect until the
     * state changes.
     */
    private void initViews() {
        activityContext = this;
        appHelper = new PreferenceStore(this);
        retrievePresenter = new RetrievePasswordHandler(this, activityContext);
        verifyCodeImage = (ImageView) findViewById(R.id.iv_verifycode);
        verifyCodeImage.setOnClickListener(this);
        verifyCodeImage.setColorFilter(getResources().getColor(R.color.pure_grey));
        retrieveState = RetrievePasswordCommitState.commitNay;
        sureButton = (ImageView) findViewById(R.id.ibtn_sure);
        sureButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        phoneEdit.addTextChangedListener(new RetrievePasswordPhoneWatcher(this));
        verifyCodeEdit = (EditText) findViewById(R.id.edt_verification_code);
        taiwaneseCheckBox = (CheckBox) findViewById(R.id.cb_taiwanese);
        // The checkbox is hidden, so the user cannot tick it on this page, and the taiwanese value
        // follows its state from the layout unless code sets it.
        taiwaneseCheckBox.setVisibility(View.INVISIBLE);
        verifyCodeText = (TextView) findViewById(R.id.tv_verifycode);
        initTitleBar();
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_retrieve_password));
        backButton.setOnClickListener(new RetrievePasswordCloseListener(this));
    }

    private void dispatchRequest(int type) {
        switch (type) {
            case requestSendCode:
                sendRequest(requestSendCode);
                break;
            case requestVerify:
                sendRequest(requestVerify);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a code only when retrieveState is not commitNay, the phone is non-empty and of the
     * required length, and no countDownTimer is held.
     */
    private void requestVerifyCode() {
        if (retrieveState.equals(RetrievePasswordCommitState.commitNay)) {
            return;
        }
        if (phoneEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_account));
            return;
        }
        if (phoneEdit.getText().length() != appHelper.getMobileNumberLength(activityContext)) {
            showNotice(getString(R.string.title_mobile_number_is_length_illegal));
            return;
        }
        if (countDownTimer == null) {
            dispatchRequest(requestSendCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and code buttons use this listener; the back button has its own.
        switch (v.getId()) {
            case R.id.ibtn_sure:
                attemptVerify();
                break;
            case R.id.iv_verifycode:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_retrieve_password, tag);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown ends with the page
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
