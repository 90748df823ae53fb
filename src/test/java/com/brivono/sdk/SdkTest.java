/*
 * Runs the SDK helpers under Robolectric. It covers SdkInfo building and equality, the encrypted
 * a1 query, the startup check and error reporter registry, location smoothing, and ReportBuilder
 * defaults. StartupChecker(9) must be constructed before ErrorReportTask runs, because the test
 * then finds that same object under id 9 in ReporterRegistry.
 */
package com.brivono.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;
import java.net.URLDecoder;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

  @Test
  public void sdkInfoGivesBackWhatItWasBuiltWith() throws Exception {
    SdkInfo info = new SdkInfoBuilder("id-7", "Charger", "1.2").setSdkPackages(new String[] {"a.b", "c.d"})
        .setProductName("Charge").build();
    assertEquals("id-7", info.getAppId());
    assertEquals("Charger", info.getAppName());
    assertEquals("Charge", info.getProductName());
    // No mode was set, so the built info reports standard.
    assertEquals("standard", info.getMode());
    assertArrayEquals(new String[] {"a.b", "c.d"}, info.getSdkPackages());
    assertTrue(info.isEnabled());
  }

  @Test
  public void infosWithOtherAppIdsDifferEvenWhenTheirHashesMeet() throws Exception {
    // "Aa" and "BB" share a hash code
    SdkInfo first = new SdkInfoBuilder("Aa", "n", "1").setSdkPackages(new String[] {"a"}).build();
    SdkInfo second = new SdkInfoBuilder("BB", "n", "1").setSdkPackages(new String[] {"a"}).build();
    // Equality goes by appId, not hash code.
    assertFalse(first.equals(second));
    // A different version alone still compares equal.
    assertTrue(first.equals(new SdkInfoBuilder("Aa", "n", "2").setSdkPackages(new String[] {"a"}).build()));
  }

  @Test(expected = SdkException.class)
  public void sdkInfoNeedsPackages() throws Exception {
    // build throws SdkException when no packages were set.
    new SdkInfoBuilder("id", "n", "1").build();
  }

  @Test
  public void sdkInfoWithNoPackagesGivesAnEmptyList() throws Exception {
    // An empty package array is accepted and comes back empty.
    assertEquals(0, new SdkInfoBuilder("id", "n", "1").setSdkPackages(new String[0]).build().getSdkPackages().length);
  }

  @Test
  public void encryptedQueryCarriesTheAppIdUnderA1() throws Exception {
    String query = SdkInfo.buildEncryptedQuery("id-7");
    assertTrue(query.startsWith("a1="));
    // Dropping the three characters "a1=", URL-decoding and decrypting gives back the app id.
    assertEquals("id-7", CryptoUtils.decrypt(URLDecoder.decode(query.substring(3), "UTF-8")));
  }

  @Test
  public void startupCheckPassesOnlyTheFirstCallOfTheProcess() {
    Context context = RuntimeEnvironment.getApplication();
    StartupChecker checker = new StartupChecker(3);
    assertTrue(checker.shouldStart(context));
    // Once a StoredRecord(true) is saved, the next call with the same checker returns false.
    new LocalRecordStore(context).saveRecord(new StoredRecord(true));
    assertFalse(checker.shouldStart(context));
  }

  @Test
  public void errorReportReachesItsReporter() {
    // Constructing the checker registers it; the assertSame below proves the registry holds this
    // object under id 9.
    StartupChecker reporter = new StartupChecker(9);
    // run is called directly, so the report is in place when the next line reads it.
    new ErrorReportTask(RuntimeEnvironment.getApplication(), 9, new IllegalStateException("boom"), "detail", "msg").run();
    List<String> reports = ReporterRegistry.getReporter(9).reports;
    assertSame(reporter, ReporterRegistry.getReporter(9));
    assertEquals(1, reports.size());
    assertTrue(reports.get(0).contains("<message>msg</message>"));
    assertTrue(reports.get(0).contains("IllegalStateException: boom"));
  }

  /**
   * Stamped with the current time so the filter sees each fix as fresh.
   */
  static AMapLocation gps(double lat, double lon, float accuracy) {
    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(lat);
    fix.setLongitude(lon);
    fix.setAccuracy(accuracy);
    fix.setTime(System.currentTimeMillis());
    return fix;
  }

  @Test
  public void locationFilterDropsAJumpAndKeepsTheBetterServerFix() {
    LocationFilter filter = new LocationFilter();
    AMapLocation first = gps(25.0, 121.5, 10);
    assertSame(first, filter.smoothLocation(first));
    AMapLocation near = gps(25.0001, 121.5001, 10);
    assertSame(near, filter.smoothLocation(near));
    // A jump of a full degree in both latitude and longitude is dropped, and the previous fix is
    // returned.
    assertSame(near, filter.smoothLocation(gps(26.0, 122.5, 10)));

    AMapLocationServer good = new AMapLocationServer("lbs");
    good.setLatitude(25.0);
    good.setLongitude(121.5);
    good.setAccuracy(50);
    good.setTime(System.currentTimeMillis());
    AMapLocationServer poor = new AMapLocationServer("lbs");
    poor.setLatitude(25.001);
    poor.setLongitude(121.501);
    poor.setAccuracy(600);
    poor.setTime(good.getTime() + 1000);
    assertSame(good, filter.filterServerLocation(good));
    // Passing the same fix again still returns it.
    assertSame(good, filter.filterServerLocation(good));
    // The later fix with accuracy 600 loses to the earlier one with 50.
    assertSame(good, filter.filterServerLocation(poor));
  }

  @Test
  public void reportRequestTakesTheBuildersValues() {
    ReportRequest request = new ReportBuilder("Charger", "id", "key", "Charge", "api").build();
    // Without setMode the request's mode is copy.
    assertEquals("copy", request.mode);
    assertEquals("key", request.appKey);
    assertEquals("audit", new ReportBuilder("n", "i", "k", "p", "a").setMode("audit").build().mode);
  }
}
