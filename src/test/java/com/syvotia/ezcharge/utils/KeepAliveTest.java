/*
 * Logs in through the login screen and notes the session id. It then checks that MainActivity's
 * session keeper replaces that id, and that a session the backend does not know sends the user
 * back to login.
 */
package com.syvotia.ezcharge.utils;

import static org.junit.Assert.assertEquals;

import app.net.Config;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_main.MainActivity;
import org.junit.Test;
import standin.BackendServer;

public class KeepAliveTest extends AppTestBase {

  @Test
  public void keepAliveRefreshesTheSessionAndAnUnknownOneGoesBackToLogin() throws Exception {
    member("13800000010", "secret123");
    LoginActivity login = launch(LoginActivity.class, null);
    type(login, R.id.edt_account, "13800000010");
    type(login, R.id.edt_password, "secret123");
    login.findViewById(R.id.ibtn_sure).performClick();
    assertEquals(MainActivity.class.getName(), awaitNextPage(login));
    PreferenceStore prefs = new PreferenceStore(login);
    String loginSid = prefs.getString("sid");

    MainActivity main = launch(MainActivity.class, null);
    SessionKeeper keeper = main.sessionKeeper;
    // The keeper is stopped before the interval is set to 100 ms and then started again, so the
    // shorter interval takes effect.
    keeper.stop();
    keeper.intervalMillis = 100;
    keeper.start();
    waitUntil("a refreshed sid", () -> !prefs.getString("sid").equals(loginSid));

    // A backend rebuilt from the loaded data is expected not to know the current sid, so the next
    // keep-alive brings up the timeout dialog.
    BackendServer restarted = new BackendServer(BackendServer.loadData());
    Config.setServer("127.0.0.1:" + restarted.start(0), "api_wc");
    try {
      tapDialog("登入逾時", "確定");
      assertEquals(LoginActivity.class.getName(), awaitNextPage(main));
    } finally {
      keeper.stop();
      restarted.stop();
    }
  }
}
