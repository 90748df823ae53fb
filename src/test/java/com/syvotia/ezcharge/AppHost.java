package com.syvotia.ezcharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import java.util.Objects;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host that start.sh runs: the launcher activity from the manifest, against the backend
 * and charger stand-ins, following each page it starts and printing what every screen shows.
 */
public class AppHost extends AppTestBase {

  @Test
  public void run() throws Exception {
    standin.ChargerDevice charger = new standin.ChargerDevice(System.getProperty("ezcharge.mqtt.host", "127.0.0.1"), Integer.getInteger("ezcharge.mqtt.port", 1883));
    charger.start();
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity page = start(launcher);
    String shown = null;
    // Runs for ezcharge.host.seconds seconds, 20 by default.
    long end = System.currentTimeMillis() + 1000L * Integer.getInteger("ezcharge.host.seconds", 20);
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      Intent next = Shadows.shadowOf(page).getNextStartedActivity();
      // Only the newest page is followed; the page it left is not closed here.
      if (next != null) page = start(next);
      String now = screen(page);
      // Prints only when the text changed, and shows an empty screen as "(no text)".
      if (!now.equals(shown)) System.out.println("[screen] " + page.getClass().getSimpleName() + ": " + ((shown = now).isEmpty() ? "(no text)" : now));
      Thread.sleep(100);
    }
    charger.stop();
  }

  private static Activity start(Intent intent) throws ClassNotFoundException {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(Objects.requireNonNull(intent.getComponent()).getClassName());
    return Robolectric.buildActivity(page, intent).setup().get();
  }

  private static String screen(Activity page) {
    String texts = texts(page.getWindow().getDecorView());
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      View decor = dialog.getWindow().getDecorView();
      // Dialogs no longer showing add nothing.
      if (dialog.isShowing()) texts += " [dialog: " + texts(decor) + "]";
    }
    return texts;
  }
}
