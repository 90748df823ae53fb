/*
 * Registers a new account in two steps: first a verification code is requested for a mobile
 * number, then the number, code, password and an optional invitation code are sent. onClick routes
 * the three buttons, and attemptRegister and requestVerifyCode validate the fields.
 * dispatchRequest then picks the sendRequest branch, which builds an a_2 and passes it to
 * ApiRequests with a callback holding this activity and the request code. registerState gates code
 * requests, and a held countDownTimer blocks sending another code. AppFlags.skipLengthCheck both
 * shows the taiwanese checkbox and turns off the phone-length checks.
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

public class RegisterActivity extends AppCompatFrameworkActivity implements View.OnClickListener {

    private final String tag = "RegisterActivity";
    EditText phoneEdit, verifyCodeEdit, passwordEdit, invitationCodeEdit;
    ImageView verifyCodeImage, sureButton, finishButton;
    TextView verifyCodeText, agreementText, alreadyHasAccountText;
    CheckBox taiwaneseCheckBox;
    RegisterHandler registerPresenter;
    RegisterCommitState registerState;
    /**
     * These request codes select the two sendRequest branches and are also handed to the
     * callbacks.
     */
    private final int requestSendCode = 1000, requestRegister = 1001;
    Context activityContext;
    CountDownTimer countDownTimer;
    PreferenceStore appHelper;

    /**
     * Checks run in this order: phone present, code present, password present, password length,
     * phone length. The first failure shows its notice and returns without a request.
     */
    private void attemptRegister() {
        if (phoneEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_mobile));
            return;
        }
        if (verifyCodeEdit.getText().length() == 0) {
            showNotice(getString(R.string.title_please_type_in_verification_code));
            return;
        }
        if (passwordEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_password));
            return;
        }
        // Accepted password lengths are 8 to 16 inclusive; a 7-character or a 17-character entry
        // gets the same notice as an empty one.
        if ((passwordEdit.getText().length() < 8)
                || (passwordEdit.getText().length() > 16)) {
            showNotice(getString(R.string.dialog_input_password));
            return;
        }
        // With skipLengthCheck set, any non-empty phone number passes; otherwise its length must
        // equal getMobileNumberLength exactly.
        if (!AppFlags.skipLengthCheck) {
            if (phoneEdit.getText().length() != appHelper.getMobileNumberLength(activityContext)) {
                showNotice(getString(R.string.title_mobile_number_is_length_illegal));
                return;
            }
        }
        dispatchRequest(requestRegister);
    }

    private void sendRequest(int type) {
        switch (type) {
            case requestSendCode:
                try {
                    a_2 jsonObject = new a_2();
                    jsonObject.s("uid", appHelper.getValue("uid"));
                    jsonObject.s("mobile", phoneEdit.getText());
                    jsonObject.s("template", "182584");
                    // The checkbox state is sent as Y when ticked and F otherwise.
                    jsonObject.s("taiwanese", (taiwaneseCheckBox.isChecked()) ? "Y" : "F");
                    ApiRequests.sendUr0011(jsonObject, new RegisterRequestCallback(this, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case requestRegister:
                a_2 registerRequest = new a_2();
                try {
                    registerRequest.s("mobile", phoneEdit.getText());
                    registerRequest.s("code", verifyCodeEdit.getText());
                    registerRequest.s("password", passwordEdit.getText());
                    registerRequest.s("taiwanese", (taiwaneseCheckBox.isChecked()) ? "Y" : "F");
                    // idcode is added only for a non-empty invitation code, so an empty field
                    // leaves the key out of the request.
                    if (invitationCodeEdit.getText().length() > 0)
                        registerRequest.s("idcode", invitationCodeEdit.getText());
                    ApiRequests.sendUr0001(registerRequest, new RegisterRetryCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves registerState at commitNay, which makes requestVerifyCode return at once until the
     * state is changed; RegisterPhoneWatcher is attached to the phone field here.
     */
    private void initViews() {

        activityContext = this;
        appHelper = new PreferenceStore(this);
        registerPresenter = new RegisterHandler(this, activityContext);
        finishButton = (ImageView) findViewById(R.id.ib_finishapp);
        finishButton.setOnClickListener(this);
        verifyCodeImage = (ImageView) findViewById(R.id.iv_verifycode);
        verifyCodeImage.setOnClickListener(this);
        verifyCodeImage.setColorFilter(getResources().getColor(R.color.pure_grey));
        registerState = RegisterCommitState.commitNay;
        sureButton = (ImageView) findViewById(R.id.ibtn_sure);
        sureButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
        verifyCodeEdit = (EditText) findViewById(R.id.edt_verification_code);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        invitationCodeEdit = (EditText) findViewById(R.id.ed_invitation_code);
        verifyCodeText = (TextView) findViewById(R.id.tv_verifycode);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        alreadyHasAccountText = (TextView) findViewById(R.id.tv_alreadyhasaccount);
        taiwaneseCheckBox = (CheckBox) findViewById(R.id.cb_taiwanese_mobile);
        // INVISIBLE hides the checkbox but keeps its space in the layout.
        taiwaneseCheckBox.setVisibility(AppFlags.skipLengthCheck ? View.VISIBLE : View.INVISIBLE);
        appendClickableText(agreementText, 3, getString(R.string.title_syvotia_agreement), true);
        appendClickableText(alreadyHasAccountText, 3, getString(R.string.login), true);
    }

    private void dispatchRequest(int type) {
        switch (type) {
            case requestSendCode:
                sendRequest(requestSendCode);
                break;
            case requestRegister:
                sendRequest(requestRegister);
                break;
            default:
                break;
        }
    }

    /**
     * A code is requested only when registerState is not commitNay, the phone is non-empty and,
     * unless skipped, of valid length, and no countDownTimer is held; any other case returns
     * without a request.
     */
    private void requestVerifyCode() {
        if (registerState.equals(RegisterCommitState.commitNay)) {
            return;
        }
        if (phoneEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_account));
            return;
        }
        if (!AppFlags.skipLengthCheck) {
            if (phoneEdit.getText().length() != appHelper.getMobileNumberLength(activityContext)) {
                showNotice(getString(R.string.title_mobile_number_is_length_illegal));
                return;
            }
        }
        // While a timer is held, taps send nothing, so repeated taps cannot ask for several codes.
        if (countDownTimer == null) {
            dispatchRequest(requestSendCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_sure:
                attemptRegister();
                break;
            case R.id.ib_finishapp:
                finish();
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
        initialize(R.layout.activity_register, tag);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown ends with the page
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
