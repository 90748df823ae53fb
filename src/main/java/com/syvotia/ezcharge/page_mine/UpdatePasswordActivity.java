/*
 * Lets the user change the password through old, new and confirm fields. The activity is itself
 * the click listener for the three show/hide rows and the commit button; onClick either flips one
 * field's visibility through togglePasswordVisibility or runs submit. When submit's checks pass,
 * dispatchRequest sends the old and new passwords with the stored uid through ApiRequests, and
 * UpdatePasswordResponseListener hands the reply to presenter by request code. The three Boolean
 * flags record each field's visibility and must stay in step with what the fields show.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiRequests;
import app.net.ResponseCallback;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import org.a.a_2;

public class UpdatePasswordActivity extends AppCompatFrameworkActivity implements View.OnClickListener {
  ImageView backButton;
  TextView titleText;
  /**
   * These view fields start null and are filled in initViews; onClick and submit depend on
   * initViews having run first.
   */
  LinearLayout oldPasswordRow = null;
  ImageView oldPasswordToggle = null;
  EditText oldPasswordEditText = null;
  LinearLayout newPasswordRow = null;
  ImageView newPasswordToggle = null;
  EditText newPasswordEditText = null;
  LinearLayout confirmPasswordRow = null;
  ImageView confirmPasswordToggle = null;
  EditText confirmPasswordEditText = null;
  ImageView commitButton = null;
  Context context;
  UpdatePasswordHandler presenter;
  PreferenceStore userStore;
  /**
   * Visibility flags, false meaning masked; on each tap onClick replaces the flag with
   * togglePasswordVisibility's return value.
   */
  Boolean oldVisible = false;
  Boolean newVisible = false;
  Boolean confirmVisible = false;
  private final int requestChangePassword = 1000;

  /**
   * Checks run in field order and stop at the first failure. Each password must be 8 to 16
   * characters inclusive, and a length outside that range shows the same notice as an empty field.
   * After that, new and confirm must match exactly and new must differ from old. For example, old
   * "abcd1234" with new and confirm "abcd12345" passes and is sent, while a seven-character new
   * password stops at the new-password notice.
   */
  private void submit() {
    if (oldPasswordEditText.getText().length() == 0) {
      showNotice(getString(R.string.dialog_input_old_password));
    } else if (oldPasswordEditText.getText().length() < 8 || oldPasswordEditText.getText().length() > 16) {
      showNotice(getString(R.string.dialog_input_old_password));
    } else if (newPasswordEditText.getText().length() == 0) {
      showNotice(getString(R.string.dialog_input_new_password));
    } else if (newPasswordEditText.getText().length() < 8 || newPasswordEditText.getText().length() > 16) {
      showNotice(getString(R.string.dialog_input_new_password));
    } else if (confirmPasswordEditText.getText().length() == 0) {
      showNotice(getString(R.string.dialog_input_confirm_password));
    } else if (confirmPasswordEditText.getText().length() < 8 || confirmPasswordEditText.getText().length() > 16) {
      showNotice(getString(R.string.dialog_input_confirm_password));
    } else if (!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
      showNotice(getString(R.string.dialog_input_pasword_is_not_match_with_confirmpassword));
    } else if (oldPasswordEditText.getText().toString().equals(newPasswordEditText.getText().toString())) {
      showNotice(getString(R.string.dialog_input_password_old_is_equal_new_one));
    } else {
      dispatchRequest(requestChangePassword);
    }
  }

  /**
   * Only the old and new passwords go into the payload, since confirm is checked only in submit;
   * exceptions are printed and dropped, so nothing is sent when building fails.
   */
  private void sendRequest(int operation) {
    try {
      switch (operation) {
        case requestChangePassword:
          a_2 payload = new a_2();
          payload.s("uid", userStore.getString("uid"));
          payload.s("oldpassword", oldPasswordEditText.getText());
          payload.s("newpassword", newPasswordEditText.getText());
          ResponseCallback requestCallback = new UpdatePasswordResponseListener(this, operation);
          ApiRequests.sendUr0010(payload, requestCallback);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    context = this;
    userStore = new PreferenceStore(this);
    presenter = new UpdatePasswordHandler(this, this);
    initTitleBar();
    /*---------------老密码--------------*/
    oldPasswordRow = (LinearLayout) findViewById(R.id.ll_oldpassword_show);
    newPasswordRow = (LinearLayout) findViewById(R.id.ll_newpassword_show);
    confirmPasswordRow = (LinearLayout) findViewById(R.id.ll_newpasswordforsure_show);

    oldPasswordEditText = (EditText) findViewById(R.id.edt_oldpassword);
    newPasswordEditText = (EditText) findViewById(R.id.edt_newpassword);
    confirmPasswordEditText = (EditText) findViewById(R.id.edt_newpasswordsure);

    oldPasswordToggle = (ImageView) findViewById(R.id.iv_oldpassword_show);
    // The listener is on the whole row, not on the icon, so a tap anywhere in the row toggles;
    // onClick matches on the row ids.
    oldPasswordRow.setOnClickListener(this);
    newPasswordToggle = (ImageView) findViewById(R.id.iv_newpassword_show);
    newPasswordRow.setOnClickListener(this);
    confirmPasswordToggle = (ImageView) findViewById(R.id.iv_newpasswordforsure_show);
    confirmPasswordRow.setOnClickListener(this);

    commitButton = (ImageView) findViewById(R.id.iv_commit);
    commitButton.setOnClickListener(this);
  }

  private void initTitleBar() {
    backButton = (ImageView) findViewById(R.id.iv_back);
    titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText(getString(R.string.title_change_password));
    backButton.setOnClickListener(new UpdatePasswordBackListener(this));
  }

  private void dispatchRequest(int operation) {
    switch (operation) {
      case requestChangePassword:
        sendRequest(operation);
        break;
    }
  }

  /**
   * Flips the given flag, swaps the icon and switches the field between plain and masked text,
   * then returns the new value. Only the local copy of the Boolean changes, so the caller must
   * store the result, as onClick does.
   */
  private Boolean togglePasswordVisibility(ImageView toggle, Boolean currentVisible, EditText editText) {
    currentVisible = !currentVisible;
    toggle.setImageDrawable(currentVisible ?
            getResources().getDrawable(R.drawable.img_030) :
            getResources().getDrawable(R.drawable.img_031));
    editText.setTransformationMethod(currentVisible ?
            HideReturnsTransformationMethod.getInstance() :
            PasswordTransformationMethod.getInstance());
    return currentVisible;
  }

  @Override
  public void onClick(View v) {
    // The three row ids toggle their own field and iv_commit submits; any other id is ignored.
    switch (v.getId()) {
      case R.id.ll_oldpassword_show:
        oldVisible = togglePasswordVisibility(oldPasswordToggle, oldVisible, oldPasswordEditText);
        break;
      case R.id.ll_newpassword_show:
        newVisible = togglePasswordVisibility(newPasswordToggle, newVisible, newPasswordEditText);
        break;
      case R.id.ll_newpasswordforsure_show:
        confirmVisible = togglePasswordVisibility(confirmPasswordToggle, confirmVisible, confirmPasswordEditText);
        break;
      case R.id.iv_commit:
        submit();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.title_change_password);
    initialize(R.layout.activity_update_password, "UpdatePasswordActivity");
    initViews();
  }
}
