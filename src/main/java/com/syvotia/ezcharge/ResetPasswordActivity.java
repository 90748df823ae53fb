/*
 * Sets a new password for the mobile number passed in the starting intent. onCreate reads the
 * mobile extra before initViews wires the submit and back buttons to listener classes that take
 * this activity. attemptReset validates both entries and, through dispatchRequest and sendRequest,
 * sends the new password and the mobile with a callback that carries the request code. Only the
 * new password field is sent; the confirmation serves the match check.
 */
package com.syvotia.ezcharge;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import org.a.a_2;
import org.a.c_2;

public class ResetPasswordActivity extends AppCompatFrameworkActivity {

    private final String tag = "ResetPasswordActivity";
    ImageView backButton, sureButton;
    TextView titleText;
    EditText newPasswordEdit, confirmPasswordEdit;
    ResetPasswordHandler resetPresenter;
    /**
     * Stays the empty string when the intent carries no mobile extra, and is then sent as such.
     */
    String mobile = "";
    Context activityContext;
    PreferenceStore appHelper;
    private final int requestReset = 1000;

    /**
     * Checks run in this order: new password present and 8 to 16 characters, confirmation present
     * and 8 to 16 characters, then an exact match. For example, password1 and password2 both pass
     * the length checks but fail the match.
     */
    final void attemptReset() {
        if (newPasswordEdit.getText().length() == 0) {
            showNotice(getString(R.string.dialog_input_new_password));
            return;
        }
        if ((newPasswordEdit.getText().length() < 8)
                || (newPasswordEdit.getText().length() > 16)) {
            showNotice(getString(R.string.dialog_input_new_password));
            return;
        }
        if (confirmPasswordEdit.getText().length() == 0) {
            showNotice(getString(R.string.title_new_password_for_sure));
            return;
        }
        if ((confirmPasswordEdit.getText().length() < 8)
                || (confirmPasswordEdit.getText().length() > 16)) {
            showNotice(getString(R.string.title_new_password_for_sure));
            return;
        }
        // The texts are compared as Strings, so case and spaces count.
        if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            showNotice(getString(R.string.dialog_input_pasword_is_not_match_with_confirmpassword));
            return;
        }
        dispatchRequest(requestReset);
    }

    private void sendRequest(int type) {
        switch (type) {
            case requestReset:
                a_2 jsonObject = new a_2();
                try {
                    jsonObject.s("newpassword", newPasswordEdit.getText());
                    jsonObject.s("mobile", mobile);
                    ApiRequests.sendUr0013(jsonObject, new ResetPasswordResponseCallback(this, type));
                } catch (c_2 e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        activityContext = this;
        initTitleBar();
        appHelper = new PreferenceStore(this);
        resetPresenter = new ResetPasswordHandler(this, activityContext);
        sureButton = (ImageView) findViewById(R.id.ibtn_sure);
        sureButton.setOnClickListener(new ResetPasswordSubmitListener(this));
        newPasswordEdit = (EditText) findViewById(R.id.edt_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edt_sure_password);
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_retrieve_password));
        backButton.setOnClickListener(new ResetPasswordCloseListener(this));
    }

    /**
     * Runs before initViews, so mobile is set before any request can be built.
     */
    private void readMobileExtra() {
        if (getIntent().getStringExtra("mobile") != null)
            mobile = getIntent().getStringExtra("mobile");
    }

    private void dispatchRequest(int type) {
        switch (type) {
            case requestReset:
                sendRequest(requestReset);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_retrieve_password));
        initialize(R.layout.activity_reset_password, tag);
        readMobileExtra();
        initViews();
    }
}
