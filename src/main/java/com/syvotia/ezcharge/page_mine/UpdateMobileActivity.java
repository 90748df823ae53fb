/*
 * Lets the user replace the saved mobile number: the new number and a verification code are typed
 * in, and submit checks them before sending a verify request. Requests pass from dispatchRequest
 * to sendRequest, which builds a payload from the stored uid and the field text and hands it to
 * ApiRequests with a callback carrying the request code. countDownTimer is shared with
 * VerificationCountDownTimer, which clears it on finish, and onDestroy cancels one still running.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;
import app.net.ResponseCallback;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import org.a.a_2;
import org.a.c_2;

public class UpdateMobileActivity extends AppCompatFrameworkActivity {
  ImageView sureButton, backButton;
  EditText mobileEditText, verificationCodeEditText;
  ImageView clearMobileButton, verifyCodeIcon;
  TextView titleText, nowMobileText, verifyCodeText;
  CheckBox taiwaneseCheckBox;
  PreferenceStore userStore;
  UpdateMobileHandler verifyHelper;
  Context context;
  CountDownTimer countDownTimer;
  CommitStatus state;
  /**
   * Request codes; each picks a branch in dispatchRequest and sendRequest and is handed to the
   * callback so replies can be told apart.
   */
  private final int requestVerify = 1001, requestSendCode = 1000;

  /**
   * Builds and sends one request for the given code; exceptions are printed and dropped, so when
   * building the payload throws, nothing is sent and the screen stays as it is.
   */
  private void sendRequest(int operation) {
    a_2 payload;
    ResponseCallback requestCallback;
    switch (operation) {
      case requestSendCode:
        try {
          payload = new a_2();
          payload.s("uid", userStore.getString("uid"));
          payload.s("mobile", mobileEditText.getText());
          payload.s("template", "182585");
          // Checked maps to "Y", unchecked to "F"; the box is made invisible in initViews, yet its
          // checked state is still read here.
          payload.s("taiwanese", taiwaneseCheckBox.isChecked() ? "Y" : "F");
          requestCallback = new UpdateMobileRequestCallback(this, operation);
          ApiRequests.sendUr0011(payload, requestCallback);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case requestVerify:
        payload = new a_2();
        try {
          payload.s("uid", userStore.getString("uid"));
          payload.s("mobile", mobileEditText.getText());
          payload.s("code", verificationCodeEditText.getText());
          // The verify branch uses a different callback class from the send-code branch, each
          // built with the operation code it was sent for.
          requestCallback = new UpdateMobileRequestCallbackAlt(this, operation);
          ApiRequests.sendUr0010(payload, requestCallback);
        } catch (c_2 e) {
          e.printStackTrace();
        }
        break;
    }
  }

  private void initViews() {
    context = this;
    // userStore is built before the view lookups because the current-number label below reads the
    // saved mobile from it.
    userStore = new PreferenceStore(this);
    verifyHelper = new UpdateMobileHandler(this, this);
    initTitleBar();

    mobileEditText = (EditText) findViewById(R.id.edt_new_mobile_number);
    verificationCodeEditText = (EditText) findViewById(R.id.edt_verification_code);

    clearMobileButton = (ImageView) findViewById(R.id.iv_clear_newmobile_text);
    clearMobileButton.setOnClickListener(new UpdateMobileClearInputListener(this));

    verifyCodeIcon = (ImageView) findViewById(R.id.iv_verifycode);
    verifyCodeIcon.setColorFilter(getResources().getColor(R.color.pure_grey));
    // The icon starts with its click listener attached, and state starts as commitNay.
    setVerifyCodeEnabled(true);
    state = CommitStatus.commitNay;

    verifyCodeText = (TextView) findViewById(R.id.tv_verifycode);

    sureButton = (ImageView) findViewById(R.id.ibtn_sure);
    sureButton.setOnClickListener(new UpdateMobileSubmitListener(this));

    nowMobileText = (TextView) findViewById(R.id.tv_nowal_mobile);
    nowMobileText.setText(getString(R.string.title_nowal_mobile_number_is) + userStore.getString("mobile"));
    taiwaneseCheckBox = (CheckBox) findViewById(R.id.cb_taiwanese);
    taiwaneseCheckBox.setVisibility(View.INVISIBLE);
    mobileEditText.addTextChangedListener(new UpdateMobileTextWatcher(this));
  }

  private void initTitleBar() {
    backButton = (ImageView) findViewById(R.id.iv_back);
    titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText(getString(R.string.title_update_mobile_number));
    backButton.setOnClickListener(new UpdateMobileToPersonalInfoListener(this));
  }

  /**
   * Checks in order: empty number, empty code, number equal to the saved one, then a length equal
   * to PreferenceStore.getMobileLength; only input passing all four sends the verify request. With
   * a required length of 10, a ten-character number different from the saved one is sent, while a
   * nine-character one shows the length notice.
   */
  final void submit() {
    if (mobileEditText.getText().length() == 0) {
      showNotice(getString(R.string.title_leave_us_a_new_mobile_number));
    } else if (verificationCodeEditText.getText().length() == 0) {
      showNotice(getString(R.string.title_please_type_in_verification_code));
    } else {
      if (mobileEditText.getText().toString().equals(userStore.getString("mobile"))) {
        showNotice(getString(R.string.title_old_mobile_as_same_as_new_one));
      } else {
        if (mobileEditText.getText().length() == userStore.getMobileLength(context)) {
          dispatchRequest(requestVerify);
        } else {
          showNotice(getString(R.string.title_mobile_number_is_length_illegal));
        }
      }
    }
  }

  /**
   * Both known codes go to sendRequest; any other value does nothing.
   */
  final void dispatchRequest(int operation) {
    switch (operation) {
      case requestVerify:
        sendRequest(operation);
        break;
      case requestSendCode:
        sendRequest(operation);
        break;
    }
  }

  /*------------验证码按钮-----------------*/
  private void setVerifyCodeEnabled(Boolean enable) {
    // false removes the listener, so taps on the icon do nothing until it is enabled again.
    if (enable) {
      verifyCodeIcon.setOnClickListener(new UpdateMobileCommitListener(this));
    } else {
      verifyCodeIcon.setOnClickListener(null);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setTitle(getString(R.string.title_update_mobile_number));
    initialize(R.layout.activity_update_mobile, "UpdateMobileActivity");
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // the countdown ends with the page
    if (countDownTimer != null) countDownTimer.cancel();
  }
}
