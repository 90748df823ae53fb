/*
 * Two usage checks on the app and backend prepared by AppTestBase. The first opens a charge for a
 * signed-in member and feeds ChargeUploadCallback a charger answer through a ChargeStarter whose
 * store holds the charge id and battery levels. It then reads the gain back from the closed
 * charge. The second sends BatteryInfoReceiver four identical unplugged broadcasts and follows the
 * total time the receiver reports.
 */
package com.syvotia.ezcharge.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import org.a.a_2;
import org.a.d;
import org.junit.Test;

public class UsageUploadTest extends AppTestBase {

  @Test
  public void anUploadCarriesTheLevelTheChargeStartedAtAndTheLevelNow() {
    String uid = signIn("13800000501", "FragmentGetNearByMe");
    backend("UR0003", new a_2().s("uid", uid).s("device_mac", "QTBCMUMyRDNFNEY1"));
    String mcid = backend("MC0001", new a_2().s("uid", uid)).p("record").f(0).m("mcid");
    PreferenceStore store = prefs();
    store.putString("mcid", mcid);
    store.putString("batteryStart", "40");
    store.putString("batteryOrigin", "55");
    store.putString("batteryHealth", "GOOD");
    ChargeStarter starter = new ChargeStarter();
    starter.storage = store;
    starter.deviceMac = "QTBCMUMyRDNFNEY1";
    String answer = new a_2().s("switchInfo", new a_2().aj("value", 1).s("electricCurrent", "0.5").s("power", "2.5").s("voltage", "5.0")).toString();
    // The charger's answer travels as a JSON string in the message field of the record's first
    // element.
    new ChargeUploadCallback(starter).onMessage(new a_2().s("record", new d().b(new a_2().s("message", answer))));
    // The test waits for the starter to set uploadDone before it asks the backend for the closed
    // charge.
    waitUntil("the upload", () -> starter.uploadDone);
    a_2 closed = backend("UR0006", new a_2().s("uid", uid).s("is_exception_close", "N")).p("record").f(0);
    // 15 is batteryOrigin 55 minus batteryStart 40.
    assertEquals("15", closed.m("gain_percent"));
  }

  @Test
  public void theTotalTimeStaysOnceThePowerTypeHasSettled() {
    android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
    com.syvotia.ezcharge.battery.BatteryInfoReceiver receiver = new com.syvotia.ezcharge.battery.BatteryInfoReceiver(app);
    java.util.List<String> totals = new java.util.ArrayList<>();
    receiver.setCallback(data -> totals.add(data.m("batteryConAndChaTotalTime")));
    for (int i = 0; i < 4; i++) {
      receiver.onReceive(app, new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
          .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80));
    }
    String calculating = app.getString(com.syvotia.ezcharge.R.string.calculating);
    // The first report isn't checked. The second still shows the calculating text, the third has a
    // total, and the fourth must repeat the third.
    assertEquals(calculating, totals.get(1));
    assertTrue(totals.toString(), !calculating.equals(totals.get(2)) && totals.get(3).equals(totals.get(2)));
  }
}
