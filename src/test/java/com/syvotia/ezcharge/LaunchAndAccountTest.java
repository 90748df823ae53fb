package com.syvotia.ezcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_main.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchAndAccountTest extends AppTestBase {

  @Test
  public void splashGoesToLoginWhenNothingIsSaved() {
    WelcomeActivity splash = launch(WelcomeActivity.class, null);
    // With nothing stored, the splash page goes to the login page.
    assertEquals(LoginActivity.class.getName(), awaitNextPage(splash));
  }

  @Test
  public void savedAccountLogsInAutomatically() {
    // The account must exist on the server before the splash page tries it.
    member("13800000001", "secret123");
    PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
    store.putString("phone", "13800000001");
    // The password is stored in the form store.encode gives, as the splash page reads it.
    store.putString("pass", store.encode("secret123"));
    WelcomeActivity splash = launch(WelcomeActivity.class, null);
    assertEquals(MainActivity.class.getName(), awaitNextPage(splash));
    // A successful automatic login leaves a non-empty sid in the store.
    assertTrue(store.getString("sid").length() > 0);
  }

  @Test
  public void loginChecksItsFieldsAndShowsTheServersError() {
    member("13800000002", "secret123");
    LoginActivity login = launch(LoginActivity.class, null);
    login.findViewById(R.id.ibtn_sure).performClick();
    // Tapping with both fields empty first asks for the account.
    awaitDialog("請輸入帳號");
    type(login, R.id.edt_account, "13800000002");
    type(login, R.id.edt_password, "wrong-pass");
    login.findViewById(R.id.ibtn_sure).performClick();
    // The server's rejection is shown as a dialog, and the page stays.
    awaitDialog("帳號或密碼錯誤");
    type(login, R.id.edt_password, "secret123");
    login.findViewById(R.id.ibtn_sure).performClick();
    assertEquals(MainActivity.class.getName(), awaitNextPage(login));
  }

  @Test
  public void guestLoginRegistersAGuestAndOpensTheMainPage() {
    LoginActivity login = launch(LoginActivity.class, null);
    login.findViewById(R.id.iv_guestmode).performClick();
    assertEquals(MainActivity.class.getName(), awaitNextPage(login));
    // Guest login stores type guest.
    assertEquals("guest", new PreferenceStore(login).getString("type"));
  }

  @Test
  public void registerWithAnSmsCodeThenLogIn() {
    RegisterActivity register = launch(RegisterActivity.class, null);
    type(register, R.id.edt_phone, "1380000");
    // A seven-digit number is tried first; nothing is asserted about it.
    register.findViewById(R.id.iv_verifycode).performClick();
    type(register, R.id.edt_phone, "13800000003");
    register.findViewById(R.id.iv_verifycode).performClick();
    // The code is read from the server once it has issued one for the full number.
    waitUntil("the SMS code", () -> server.smsCode("13800000003") != null);
    type(register, R.id.edt_verification_code, server.smsCode("13800000003"));
    type(register, R.id.edt_password, "short");
    register.findViewById(R.id.ibtn_sure).performClick();
    // The five-character password is refused with a prompt for the password.
    awaitDialog("請輸入密碼");
    type(register, R.id.edt_password, "secret123");
    register.findViewById(R.id.ibtn_sure).performClick();
    awaitDialog("註冊成功");
    // A direct UR0002 call with the new credentials finds exactly one record.
    assertEquals(1, backend("UR0002", new org.a.a_2().s("account", "13800000003").s("password", "secret123")).p("record").l());
  }

  @Test
  public void retrieveAndResetThePassword() {
    member("13800000004", "secret123");
    RetrievePasswordActivity retrieve = launch(RetrievePasswordActivity.class, null);
    type(retrieve, R.id.edt_phone, "13800000004");
    retrieve.findViewById(R.id.iv_verifycode).performClick();
    waitUntil("the SMS code", () -> server.smsCode("13800000004") != null);
    type(retrieve, R.id.edt_verification_code, server.smsCode("13800000004"));
    retrieve.findViewById(R.id.ibtn_sure).performClick();
    // A correct code moves on to the reset page.
    assertEquals(ResetPasswordActivity.class.getName(), awaitNextPage(retrieve));

    // Opened directly, carrying the mobile extra the reset page reads.
    ResetPasswordActivity reset = launch(ResetPasswordActivity.class,
        new android.content.Intent().putExtra("mobile", "13800000004"));
    type(reset, R.id.edt_password, "newsecret1");
    type(reset, R.id.edt_sure_password, "newsecret2");
    reset.findViewById(R.id.ibtn_sure).performClick();
    // Mismatched entries are refused before anything is sent.
    awaitDialog("兩次輸入的密碼不一致");
    type(reset, R.id.edt_sure_password, "newsecret1");
    reset.findViewById(R.id.ibtn_sure).performClick();
    awaitDialog("更新成功");
    // The old password no longer matters; the new one finds the account.
    assertEquals(1, backend("UR0002", new org.a.a_2().s("account", "13800000004").s("password", "newsecret1")).p("record").l());
  }

  @Test
  public void termsOpenFromTheRegisterPage() {
    RegisterActivity register = launch(RegisterActivity.class, null);
    // The agreement text becomes Spanned once its link is set.
    waitUntil("the terms link", () -> ((android.widget.TextView) register.findViewById(R.id.tv_agreement)).getText() instanceof android.text.Spanned);
    android.widget.TextView agreement = register.findViewById(R.id.tv_agreement);
    assertEquals("註冊即表示同意 使用條款", agreement.getText().toString());
    android.text.style.ClickableSpan[] links = ((android.text.Spanned) agreement.getText()).getSpans(0, agreement.length(), android.text.style.ClickableSpan.class);
    // Clicking the first link span starts the terms page.
    links[0].onClick(agreement);
    assertEquals(TermsOfUseActivity.class.getName(), awaitNextPage(register));
    TermsOfUseActivity terms = launch(TermsOfUseActivity.class, null);
    assertTrue(texts(terms.getWindow().getDecorView()).contains("使用條款"));
  }

  @Test
  public void backAsksOnTheMainPageAndLeavesTheLoginAtOnce() {
    LoginActivity login = launch(LoginActivity.class, null);
    login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
    // Back on the login page finishes it without a dialog.
    assertTrue(login.isFinishing());
    // Makes the main page open on the FragmentAboutMe tab.
    new PreferenceStore(login).putString("currentFragment", "FragmentAboutMe");
    MainActivity main = launch(MainActivity.class, null);
    main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
    // On the main page, back asks first; confirming finishes it.
    tapDialog("確定要離開嗎", "確定");
    assertTrue(main.isFinishing());
  }

  @Test
  public void deniedPermissionClosesThePageAndGrantedGoesOn() {
    // Fine location is denied so the login page shows its permission dialog.
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    LoginActivity login = launch(LoginActivity.class, null);
    tapDialog("需要定位權限", "確定");
    // Confirming the dialog requests the permission with code 101.
    assertEquals(101, org.robolectric.Shadows.shadowOf(login).getLastRequestedPermission().requestCode);
    // A result of 0, the granted value, keeps the page open.
    login.onRequestPermissionsResult(101, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
    assertTrue(!login.isFinishing());
    // A result of -1, the denied value, closes the page.
    login.onRequestPermissionsResult(101, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
    assertTrue(login.isFinishing());
  }
}
