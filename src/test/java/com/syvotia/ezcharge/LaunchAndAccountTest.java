package com.syvotia.ezcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_main.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchAndAccountTest extends AppTestBase {

  static void type(android.app.Activity page, int id, String text) {
    ((EditText) page.findViewById(id)).setText(text);
  }

  @Test
  public void splashGoesToLoginWhenNothingIsSaved() {
    WelcomeActivity splash = launch(WelcomeActivity.class, null);
    assertEquals(LoginActivity.class.getName(), awaitNextPage(splash));
  }

  @Test
  public void savedAccountLogsInAutomatically() {
    member("13800000001", "secret123");
    PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
    store.putString("phone", "13800000001");
    store.putString("pass", store.encode("secret123"));
    WelcomeActivity splash = launch(WelcomeActivity.class, null);
    assertEquals(MainActivity.class.getName(), awaitNextPage(splash));
    assertTrue(store.getString("sid").length() > 0);
  }

  @Test
  public void loginChecksItsFieldsAndShowsTheServersError() {
    member("13800000002", "secret123");
    LoginActivity login = launch(LoginActivity.class, null);
    login.findViewById(R.id.ibtn_sure).performClick();
    assertTrue(dialogTexts().contains("請輸入帳號"));
    type(login, R.id.edt_account, "13800000002");
    type(login, R.id.edt_password, "wrong-pass");
    login.findViewById(R.id.ibtn_sure).performClick();
    waitUntil("the server's error", () -> dialogTexts().contains("帳號或密碼錯誤"));
    type(login, R.id.edt_password, "secret123");
    login.findViewById(R.id.ibtn_sure).performClick();
    assertEquals(MainActivity.class.getName(), awaitNextPage(login));
  }
}
