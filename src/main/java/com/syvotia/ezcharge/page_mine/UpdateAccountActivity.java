/*
 * Lets the user edit their account id, which is prefilled from the stored "account" value. It
 * submits from either the completion text in the title bar or the edt_complete menu item. Both
 * paths go to submitAccount, which validates the input and only then goes through dispatchRequest
 * to sendUpdateAccount. sendUpdateAccount sends the request with sendUr0010 and an
 * UpdateAccountRequestCallback, which handles the reply.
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
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

public class UpdateAccountActivity extends AppCompatFrameworkActivity {
    ImageView backButton;
    TextView titleText;
    TextView completeText;
    UpdateAccountHandler presenter;
    ImageView clearButton;
    PreferenceStore userInfo;
    Context context;
    EditText accountEdit;
    /**
     * Request code shared by dispatchRequest, sendUpdateAccount and the callback; other values
     * send nothing.
     */
    private final int REQUEST_UPDATE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_update_account, UpdateAccountActivity.class.getSimpleName());
        initView();
    }

    private void initView() {
        userInfo = new PreferenceStore(UpdateAccountActivity.this);
        presenter = new UpdateAccountHandler(UpdateAccountActivity.this, UpdateAccountActivity.this);
        initTitleBar();
        //region 會員id更換
        accountEdit = (EditText) findViewById(R.id.edt_account);
        accountEdit.setText(userInfo.getString("account"));
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(new UpdateAccountClearListener(this));
        //endregion
    }
    private void initTitleBar() {
        // context is assigned here rather than in initView, so initTitleBar must run before
        // anything uses it.
        context = UpdateAccountActivity.this;
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_update_account));
        backButton.setOnClickListener(new UpdateAccountToPersonalInfoListener(this));
        completeText = (TextView) findViewById(R.id.tv_completed);
        // Tapping the completion text submits the same way as the menu item.
        completeText.setOnClickListener(new UpdateAccountSubmitListener(this));
    }
    final void submitAccount() {
        // Checks run in order: an empty entry asks for input, and a length over 16 (as measured by
        // getTextLength) shows the tips. Text with any character outside ASCII letters and digits
        // also shows the tips. For example, "ab_12" passes the length check but fails the pattern;
        // "ab12" is sent.
        if (userInfo.getTextLength(accountEdit.getText().toString()) == 0) {
            showNotice(getString(R.string.title_please_input_account));
        } else if (userInfo.getTextLength(accountEdit.getText().toString()) > 16) {
            showNotice(getString(R.string.dialog_user_update_account_tips));
        } else if(!userInfo.matchesPattern(accountEdit.getText().toString(), "[0-9a-zA-Z]+")) {
            showNotice(getString(R.string.dialog_user_update_account_tips));
        } else {
            dispatchRequest(REQUEST_UPDATE);
        }
    }
    /**
     * Only REQUEST_UPDATE reaches sendUpdateAccount; control then falls into default, which only
     * breaks.
     */
    private void dispatchRequest(int apihs) {
        switch (apihs) {
            case REQUEST_UPDATE:
                sendUpdateAccount(apihs);
            default:
                break;
        }
    }
    private void sendUpdateAccount(int apint) {
        switch (apint) {
            case REQUEST_UPDATE:
                try {
                    org.a.a_2 userData = new org.a.a_2();
                    userData.s("uid", userInfo.getString("uid"));
                    // The editable text from the field is passed directly, not a String copy.
                    userData.s("account", accountEdit.getText());
                    // The callback is given this activity and the request code so the reply can be
                    // matched.
                    ApiRequests.sendUr0010(userData, new UpdateAccountRequestCallback(UpdateAccountActivity.this, apint));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    //region 選單
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Inflates the completion menu; returning true makes it show.
        getMenuInflater().inflate(R.menu.actionbar_complete, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
            // The complete item runs the same validation and submit path as the completion text.
            case R.id.edt_complete:
                submitAccount();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion
}
