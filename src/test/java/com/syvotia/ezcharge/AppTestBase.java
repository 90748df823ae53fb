package com.syvotia.ezcharge;

import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.net.Config;
import java.util.function.BooleanSupplier;
import org.a.a_2;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.BackendServer;

/** The app against the stand-in backend, with the phone's permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  protected static BackendServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new BackendServer(BackendServer.loadData());
    int port = server.start(0);
    System.setProperty("ezcharge.server.https", "false");
    System.setProperty("ezcharge.server.host", "127.0.0.1:" + port);
    System.setProperty("ezcharge.mqtt.host", "127.0.0.1");
    System.setProperty("ezcharge.mqtt.port", "1883");
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void pointAtServer() {
    Config.useHttps = false;
    Config.setServer(System.getProperty("ezcharge.server.host"), "api_wc");
    Application app = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
  }

  /** The app's requests left from an earlier test are dropped: their answers would disturb this one. */
  @Before
  public void dropEarlierRequests() throws Exception {
    ShadowDialog.reset();
    for (String name : new String[] {"requestQueue", "pendingCallbacks"}) {
      java.lang.reflect.Field field = app.net.HttpManager.class.getDeclaredField(name);
      field.setAccessible(true);
      Object value = field.get(null);
      if (value instanceof java.util.Collection) ((java.util.Collection<?>) value).clear();
      else ((java.util.Map<?, ?>) value).clear();
    }
  }

  /** Runs the main looper, its clock moving as real time does, until the condition holds (20 s at most). */
  protected static void waitUntil(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      // the app's clock moves on with the wait, so its delayed messages come due
      ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
      if (condition.getAsBoolean()) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    fail("timed out waiting for " + what);
  }

  private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> pages = new java.util.ArrayList<>();

  protected static <T extends Activity> T launch(Class<T> page, Intent intent) {
    org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
    pages.add(controller);
    return controller.get();
  }

  /** This page ends as the system would end it (back key). */
  protected static void close(Activity page) {
    for (org.robolectric.android.controller.ActivityController<?> controller : pages) {
      if (controller.get() == page) controller.pause().stop().destroy();
    }
  }

  /** This page goes behind another app and comes back, as the system would move it. */
  protected static void leaveAndReturn(Activity page) {
    for (org.robolectric.android.controller.ActivityController<?> controller : pages) {
      if (controller.get() == page) controller.pause().stop().restart().start().resume();
    }
  }

  /** The test's pages end as the system would end them, so their keep-alive, map and MQTT work stops. */
  @org.junit.After
  public void closePages() throws Exception {
    // the request still out is answered within this test, so its answer reaches no later test's page
    java.lang.reflect.Field busy = app.net.HttpManager.class.getDeclaredField("busy");
    busy.setAccessible(true);
    waitUntil("the app's last answer", () -> {
      synchronized (app.net.HttpManager.class) {
        try {
          return !busy.getBoolean(null);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    });
    ShadowLooper.idleMainLooper();
    for (org.robolectric.android.controller.ActivityController<?> page : pages) {
      try {
        page.pause().stop().destroy();
      } catch (RuntimeException alreadyGone) {
        // a page the test finished on its own way
      }
    }
    pages.clear();
  }

  protected static Intent nextStarted(Activity from) {
    return Shadows.shadowOf(from).getNextStartedActivity();
  }

  /** Waits for the page to start another page, and gives that page's class name. */
  protected static String awaitNextPage(Activity from) {
    Intent[] next = new Intent[1];
    waitUntil("a page after " + from.getClass().getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
    return next[0].getComponent().getClassName();
  }

  /** The texts a view tree shows, joined by " | ". */
  protected static String texts(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  private static Dialog showing(String part) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(part)) return dialog;
    }
    return null;
  }

  /** Waits for a showing dialog whose texts hold this part, and gives its texts. */
  protected static String awaitDialog(String part) {
    waitUntil("a dialog showing " + part, () -> showing(part) != null);
    return texts(showing(part).getWindow().getDecorView());
  }

  /** Taps the control showing button in the dialog that shows part. */
  protected static void tapDialog(String part, String button) {
    awaitDialog(part);
    View target = find(showing(part).getWindow().getDecorView(), button);
    while (target != null && !target.hasOnClickListeners()) {
      target = target.getParent() instanceof View ? (View) target.getParent() : null;
    }
    if (target == null) fail("nothing to tap for " + button);
    target.performClick();
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  protected static void type(Activity page, int id, String text) {
    ((android.widget.EditText) page.findViewById(id)).setText(text);
  }

  /** A backend call made directly, as another phone would: the reply's data. */
  protected static a_2 backend(String bid, a_2 data) {
    return server.answer(new a_2().s("bid", bid).s("data", data)).ah("data");
  }

  protected static com.syvotia.ezcharge.dialog.PreferenceStore prefs() {
    return new com.syvotia.ezcharge.dialog.PreferenceStore(RuntimeEnvironment.getApplication());
  }

  /** A member signed in (the account the login page would store), on the given tab. */
  protected static String signIn(String mobile, String tab) {
    String uid = member(mobile, "secret123");
    prefs().putString("uid", uid);
    prefs().putString("type", "member");
    prefs().putString("nickname", mobile);
    prefs().putString("currentFragment", tab);
    return uid;
  }

  /** A member account made through the backend with the SMS code it issues. */
  protected static String member(String mobile, String password) {
    backend("UR0011", new a_2().s("mobile", mobile).s("template", "182584"));
    return backend("UR0001", new a_2().s("mobile", mobile).s("code", server.smsCode(mobile)).s("password", password))
        .p("record").f(0).m("uid");
  }
}
