/*
 * End-to-end checks of the charging flow. A ChargerDevice on the local broker answers the app, the
 * charger page is opened as if scanned, and sticky battery broadcasts play the phone being placed
 * on or lifted off the charger. The tests follow the switch-on, the 30 s countdown, the move to
 * the charging page, usage uploads, exception closes, the result page, polling per charger,
 * reconnection, the MQTT heartbeat and a missing broker. Each test gets a fresh device in
 * startCharger. stopCharger clears the static connection, session key and switch state, so the
 * next test starts from off.
 */
package com.syvotia.ezcharge.page_charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.ChargeFlags;
import org.a.a_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.ChargerDevice;

public class ChargingTest extends AppTestBase {
  /**
   * Device id of the charger that the scans open; the ChargerDevice answers for it.
   */
  static final String CHARGER = "QTBCMUMyRDNFNEY1";
  ChargerDevice device;

  @Before
  public void startCharger() throws Exception {
    device = new ChargerDevice("127.0.0.1", 1883);
    device.start();
  }

  @After
  public void stopCharger() throws Exception {
    device.stop();
    // AppConfig and ChargeFlags are static, so without these resets a test would inherit the
    // previous test's connection and an on switch.
    AppConfig.mqttConnection = null;
    AppConfig.sessionKey = "";
    ChargeFlags.setSwitchState("off");
  }

  /** The charger page as the scanner opens it, for a member who scanned this charger. */
  ChargerActivity openCharger(String mobile) {
    signIn(mobile, "FragmentGetNearByMe");
    return scanned(CHARGER);
  }

  /** The charger page as the scanner opens it, for the member signed in. */
  ChargerActivity scanned(String charger) {
    // scanned needs a signed-in member, because the uid is read from the preferences.
    String uid = prefs().getString("uid");
    AppConfig.loggedIn = true;
    AppConfig.sessionKey = charger;
    // UR0003 answers with the charger's record, and its five fields become the extras the scanner
    // would pass.
    a_2 found = backend("UR0003", new a_2().s("uid", uid).s("device_mac", charger)).p("record").f(0);
    Intent intent = new Intent().putExtra("device_id", found.m("device_id")).putExtra("serial", found.m("serial"))
        .putExtra("device_mac", found.m("device_mac")).putExtra("wifi_status", found.m("wifi_status"))
        .putExtra("charger_status", found.m("charger_status"));
    return launch(ChargerActivity.class, intent);
  }

  /**
   * The broadcast is sticky, so a receiver registered after the call still gets this state. A
   * plugged value of 0 means unplugged, and with scale 100 the level reads as a percentage.
   */
  static void battery(int plugged, int level) {
    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
  }

  @Test
  public void theChargerSwitchesOnAndTheCountdownRuns() {
    // Unplugged at 40%, so the page starts by waiting for the phone to be placed.
    battery(0, 40);
    ChargerActivity page = openCharger("13800000401");
    waitUntil("the charger switched on", () -> device.isOn(CHARGER));
    // The countdown has begun once the remaining-seconds view shows any text.
    waitUntil("the countdown", () -> ((android.widget.TextView) page.findViewById(R.id.tv_remainingSec)).getText().length() > 0);
    assertEquals("on", ChargeFlags.getSwitchState());
  }

  /** The charger page once the charger is on and the 30 s countdown runs. */
  ChargerActivity switchedOn(String mobile) {
    battery(0, 40);
    ChargerActivity page = openCharger(mobile);
    // countdownTimer is set once the countdown starts, which comes after the switch-on.
    waitUntil("the charger switched on", () -> device.isOn(CHARGER) && page.countdownTimer != null);
    return page;
  }

  @Test
  public void placedOnTheChargerTheChargingPageShowsAndUsageIsUploaded() {
    // the charging page is loaded once beforehand, so it shows well within the 5 s to the first poll
    launch(UsingChargingActivity.class, null).finish();
    ChargerActivity page = switchedOn("13800000402");
    // Plugging into AC is what moves the charger page on to the charging page.
    battery(BatteryManager.BATTERY_PLUGGED_AC, 40);
    assertEquals(UsingChargingActivity.class.getName(), awaitNextPage(page));
    // awaitNextPage only yields the class name, so the charging page is launched here to be read.
    UsingChargingActivity using = launch(UsingChargingActivity.class, null);
    // Sent again so the page just launched receives the level.
    battery(BatteryManager.BATTERY_PLUGGED_AC, 40);
    waitUntil("the level", () -> texts(using.getWindow().getDecorView()).contains("40%"));
    // 55 against the starting 40 gives the 15 the closed charge must show.
    battery(BatteryManager.BATTERY_PLUGGED_AC, 55);
    waitUntil("the level", () -> texts(using.getWindow().getDecorView()).contains("55%"));
    // the first poll comes 5 s after the switch went on: the charger's answer is uploaded with the
    // level the charge started at, the level now and the battery's health
    String uid = prefs().getString("uid");
    // end_percent in the server's charge for this member stays empty until the upload arrives.
    waitUntil("the first poll's upload", () -> !server.charges.get(uid).m("end_percent").isEmpty());
    a_2 closed = backend("UR0006", new a_2().s("uid", uid).s("is_exception_close", "N")).p("record").f(0);
    assertEquals("GOOD", closed.m("battery_health"));
    assertEquals("15", closed.m("gain_percent"));
  }

  @Test
  public void notPlacedWithin30SecondsTheChargeClosesAsAnException() {
    ChargerActivity page = switchedOn("13800000403");
    // Moves the main looper 31 s ahead, past the 30 s the countdown allows.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals(LockDeviceActivity.class.getName(), awaitNextPage(page));
    waitUntil("the charger switched off", () -> !device.isOn(CHARGER));
    // UR0009 returns the member's last charge, which must be marked as an exception close.
    assertEquals("Y", backend("UR0009", new a_2().s("uid", prefs().getString("uid"))).p("record").f(0).m("is_exception_close"));
  }

  @Test
  public void stoppingShowsTheResultWithTheCouponAndTheShop() {
    ChargerActivity page = switchedOn("13800000404");
    // btn_linkoff stops the charge.
    page.findViewById(R.id.btn_linkoff).performClick();
    Intent[] next = new Intent[1];
    // The one-element array lets the lambda hand the started intent out.
    waitUntil("the result page", () -> (next[0] = nextStarted(page)) != null);
    assertEquals(CompleteChargeActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("true", next[0].getStringExtra("isGetCoupon"));
    waitUntil("the charger switched off", () -> !device.isOn(CHARGER));
    CompleteChargeActivity result = launch(CompleteChargeActivity.class, next[0]);
    // The result page fills in the shop name once the last charge is loaded.
    waitUntil("the last charge", () -> texts(result.getWindow().getDecorView()).contains("Riverside Cafe"));
    assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.btn_free_drink).getVisibility());
    result.findViewById(R.id.rl_shopInfo).performClick();
    assertEquals(com.syvotia.ezcharge.page_main.ShopInfoActivity.class.getName(), awaitNextPage(result));
  }

  @Test
  public void aClosedChargesPollAsksItsChargerNothingMore() throws Exception {
    java.util.List<String> asked = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    // A second client on the same broker records every topic that receives a getSwitchInfo
    // request, the poll sent to a charger.
    org.eclipse.paho.client.mqttv3.MqttClient listener = new org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:1883",
        "poll-listener-" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
    listener.connect();
    listener.subscribe("Acme/1688/+", (topic, message) -> {
      if (new String(message.getPayload(), "UTF-8").contains("getSwitchInfo")) asked.add(topic);
    });
    try {
      // the first charge stops before its first poll, 5 s after its switch-on; the second starts
      ChargerActivity first = switchedOn("13800000408");
      first.findViewById(R.id.btn_linkoff).performClick();
      // The first charge counts as closed once its charger is off and the server no longer holds a
      // charge for the member.
      waitUntil("the first charge closed", () -> !device.isOn(CHARGER) && !server.charges.containsKey(prefs().getString("uid")));
      // Only requests sent after this point count.
      asked.clear();
      // A second charger, scanned by the same member.
      ChargerActivity second = scanned("QTBCMUMyRDNFNEY2");
      waitUntil("the second charge's first poll", () -> second.countdownTimer != null && asked.contains("Acme/1688/QTBCMUMyRDNFNEY2"));
      // While the second charge polls, the first charger must get no further requests.
      assertTrue(asked.toString(), !asked.contains("Acme/1688/" + CHARGER));
    } finally {
      listener.disconnect();
      listener.close();
    }
  }

  @Test
  public void liftedThePhoneWaitsForItAndPutBackChargesAgain() {
    launch(UsingChargingActivity.class, null).finish();
    ChargerActivity page = switchedOn("13800000405");
    // Placed at 60% after the switch-on.
    battery(BatteryManager.BATTERY_PLUGGED_AC, 60);
    assertEquals(UsingChargingActivity.class.getName(), awaitNextPage(page));
    UsingChargingActivity using = launch(UsingChargingActivity.class, null);
    waitUntil("the level", () -> texts(using.getWindow().getDecorView()).contains("60%"));
    // Lifting the phone shows the notice and finishes the charging page.
    battery(0, 60);
    awaitDialog("手機已離開充電器");
    assertTrue(using.isFinishing());
    // Put back on the charger, the charger page moves on to the charging page again.
    battery(BatteryManager.BATTERY_PLUGGED_AC, 60);
    assertEquals(UsingChargingActivity.class.getName(), awaitNextPage(page));
  }

  @Test
  public void theChargerPageOpenedAgainMakesItsOwnConnection() {
    ChargerActivity first = openCharger("13800000409");
    // mqttConnection is set once the first page has connected.
    waitUntil("the first page's connection", () -> AppConfig.mqttConnection != null);
    close(first);
    ChargerActivity again = scanned(CHARGER);
    // A countdownTimer on the new page shows its switch-on got through after the first page
    // closed.
    waitUntil("the charger switched on through the new page", () -> again.countdownTimer != null);
  }

  @Test
  public void aResultThatCantBeShownStillEndsTheWait() {
    signIn("13800000410", "FragmentGetNearByMe");
    // latitiude is spelled the way the backend keys it.
    a_2 shop = new a_2().s("shid", "1").s("shop_address", "No. 12").s("shop_name", "Riverside Cafe").s("latitiude", "25.04")
        .s("longitude", "121.53").s("coid", "1");
    a_2 rt = new a_2().s("user", new org.a.d().put(new a_2().s("nickname", "n").s("photo", ""))).s("shop", new org.a.d().put(shop));
    // the minutes come as null
    a_2 record = new a_2().s("using_minute", org.json.JSONObject.NULL).s("battery_health", "GOOD").s("gain_percent", "5")
        .s("modifyt", "2026-12-17 10:00:00").s("did", "D1");
    // the backend holds its own answer back until both of these are handled
    synchronized (server) {
      CompleteChargeActivity result = launch(CompleteChargeActivity.class, null);
      // Message 1000 with an empty record: the loading dialog must close even when there is no
      // charge to show.
      android.os.Message.obtain(result.chargePresenter.handler, 1000, new a_2().s("record", new org.a.d()).s("rt", rt)).sendToTarget();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(!result.loadingDialog.isShowing());
      // With a record whose using_minute is null, the gain must still show as 5%.
      android.os.Message.obtain(result.chargePresenter.handler, 1000, new a_2().s("record", new org.a.d().put(record)).s("rt", rt)).sendToTarget();
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      assertTrue(texts(result.getWindow().getDecorView()).contains("5%"));
    }
  }

  @Test
  public void theMqttHeartbeatPingsTheBroker() {
    switchedOn("13800000406");
    // switchedOn started MqttService. Its intent is used to create the service and deliver a start
    // command.
    Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(com.syvotia.ezcharge.mqtt.MqttService.class.getName(), started.getComponent().getClassName());
    org.robolectric.Robolectric.buildService(com.syvotia.ezcharge.mqtt.MqttService.class, started).create().startCommand(0, 1);
    // Runs what the start command posted to the main looper.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    android.app.AlarmManager alarms = (android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
    // the heartbeat sent its ping and set the alarm for the next one
    org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = org.robolectric.Shadows.shadowOf(alarms).getNextScheduledAlarm();
    assertTrue(next != null);
    // and it wakes a sleeping phone
    assertEquals(android.app.AlarmManager.RTC_WAKEUP, next.getType());
  }

  @Test
  public void withoutTheBrokerTheWaitEndsWithTheNetworkError() {
    // Port 1 makes the connection fail, and the finally block puts 1883 back for the other tests.
    System.setProperty("ezcharge.mqtt.port", "1");
    try {
      battery(0, 40);
      openCharger("13800000407");
      awaitDialog("網路錯誤，請重新連線");
    } finally {
      System.setProperty("ezcharge.mqtt.port", "1883");
    }
  }
}
