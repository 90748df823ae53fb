/*
 * Lets the user edit the nickname: the field is prefilled with the saved nickname, and submit
 * checks the input before sending it. The action bar's complete item calls submit, and the
 * completed text view gets UpdateNicknameSubmitListener. A passing input goes through
 * dispatchRequest and sendRequest to ApiRequests.sendUr0010 with the stored uid, and the reply
 * comes back through UpdateNicknameRequestCallback tagged with the request code.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiRequests;
import app.net.ResponseCallback;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import org.a.a_2;

public class UpdateNicknameActivity extends AppCompatFrameworkActivity {
  ImageView clearButton;
  ImageView backButton;
  TextView titleText;
  TextView completeText;
  EditText nicknameEditText;
  Context context;
  UpdateNicknameHandler presenter;
  PreferenceStore userStore;
  /**
   * The only request code; it travels with the callback so the reply can be matched to this
   * request.
   */
  private final int requestUpdate = 1000;

  /**
   * Checks in order: empty, unchanged from the saved nickname, then a limit of 16 as measured by
   * PreferenceStore.getCharLength. A nickname measuring exactly 16 is sent; one measuring 17 shows
   * the tips notice.
   */
  final void submit() {
    if (nicknameEditText.getText().length() == 0) {
      showNotice(getString(R.string.dialog_input_nickname));
    } else if (nicknameEditText.getText().toString().equals(userStore.getString("nickname"))) {
      showNotice(getString(R.string.dialog_same_nickname));
    } else if (userStore.getCharLength(nicknameEditText.getText().toString()) > 16) {
      showNotice(getString(R.string.title_user_update_nickname_tips));
    } else {
      dispatchRequest(requestUpdate);
    }
  }

  /**
   * Any exception while building or sending is printed and dropped, so nothing is sent and the
   * screen is left unchanged.
   */
  private void sendRequest(int operation) {
    try {
      switch (operation) {
        case requestUpdate:
          a_2 payload = new a_2();
          payload.s("uid", userStore.getString("uid"));
          payload.s("nickname", nicknameEditText.getText());
          ResponseCallback requestCallback = new UpdateNicknameRequestCallback(this, operation);
          ApiRequests.sendUr0010(payload, requestCallback);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    userStore = new PreferenceStore(this);
    presenter = new UpdateNicknameHandler(this, this);
    initTitleBar();

    nicknameEditText = (EditText) findViewById(R.id.edt_nickname);
    clearButton = (ImageView) findViewById(R.id.iv_clear_text);

    // Because the field starts with the saved nickname, submitting it untouched ends at the
    // same-nickname notice.
    nicknameEditText.setText(userStore.getString("nickname"));
    clearButton.setOnClickListener(new UpdateNicknameClearListener(this));
  }

  private void initTitleBar() {
    // context is set here, so it is only available once initTitleBar has run inside initViews.
    context = this;
    backButton = (ImageView) findViewById(R.id.iv_back);
    titleText = (TextView) findViewById(R.id.tv_title);
    titleText.setText(getString(R.string.title_user_update_nickname));
    backButton.setOnClickListener(new UpdateNicknameToPersonalInfoListener(this));
    completeText = (TextView) findViewById(R.id.tv_completed);
    completeText.setOnClickListener(new UpdateNicknameSubmitListener(this));
  }

  private void dispatchRequest(int operation) {
    switch (operation) {
      case requestUpdate:
        sendRequest(operation);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.title_user_update_nickname);
    initialize(R.layout.activity_update_nickname, "UpdateNicknameActivity");
    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.actionbar_complete, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    switch (item.getItemId()) {
      // The complete item runs submit and reports the event handled; any other item falls through
      // to the superclass's result.
      case R.id.edt_complete:
        submit();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
