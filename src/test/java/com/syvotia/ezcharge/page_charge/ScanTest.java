/*
 * Drives the QR scanner and the manual id page against Robolectric's camera. openCamera creates
 * the preview surface and takes the camera the scanner's camera manager opened. frameWithQr paints
 * a QR code into an NV21 frame, which the shadow camera then hands to the preview callback. Tests
 * cover a known charger opening ChargerActivity, an unknown one showing an error and scanning
 * again, guests staying on the scanner, the torch with and without a flash, and the checks on a
 * typed id.
 */
package com.syvotia.ezcharge.page_charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.R;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Shadows;

public class ScanTest extends AppTestBase {

  /** The scanner's camera, opened once the preview surface exists. */
  static Camera openCamera(QrScanningActivity scanner) throws Exception {
    SurfaceView preview = scanner.findViewById(R.id.preview_view);
    // surfaceCreated is what opens the camera, so it must run before the field is read.
    scanner.surfaceCreated(preview.getHolder());
    // The camera is a private field of the camera manager, read by reflection.
    Field camera = scanner.getCameraManager().getClass().getDeclaredField("camera");
    camera.setAccessible(true);
    return (Camera) camera.get(scanner.getCameraManager());
  }

  /** A camera frame (NV21, landscape) whose picture, turned upright, holds this QR code in the viewfinder. */
  static byte[] frameWithQr(Camera camera, String text) throws Exception {
    Camera.Size size = camera.getParameters().getPreviewSize();
    int w = size.width, h = size.height;
    // NV21 holds w * h luma bytes followed by w * h / 2 chroma bytes. Luma 255 is white, and
    // chroma 128 carries no colour.
    byte[] frame = new byte[w * h * 3 / 2];
    Arrays.fill(frame, (byte) 255);
    Arrays.fill(frame, w * h, frame.length, (byte) 128);
    // Half the shorter side, so the code fits the centre of the viewfinder: a 640 x 480 preview
    // gives 240.
    int side = Math.min(w, h) / 2;
    BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    // upright column c, row r (h wide, w tall) is camera pixel x = r, y = h - 1 - c
    int left = (h - side) / 2, top = (w - side) / 2;
    for (int r = 0; r < side; r++) {
      for (int c = 0; c < side; c++) {
        // Dark modules become luma 0. For r = 0, c = 0 that is x = 200 and y = 480 - 1 - 120 =
        // 359, so index 200 + 359 * 640 = 229960.
        if (qr.get(c, r)) frame[(top + r) + (h - 1 - (left + c)) * w] = 0;
      }
    }
    return frame;
  }

  @Test
  public void aScannedChargerOpensTheChargerPage() throws Exception {
    signIn("13800000301", "FragmentGetNearByMe");
    QrScanningActivity scanner = launch(QrScanningActivity.class, null);
    Camera camera = openCamera(scanner);
    Shadows.shadowOf(camera).invokePreviewCallback(frameWithQr(camera, "QTBCMUMyRDNFNEY1"));
    assertEquals(ChargerActivity.class.getName(), awaitNextPage(scanner));
    // The decoded id also shows on the scanner page.
    assertTrue(texts(scanner.getWindow().getDecorView()).contains("QTBCMUMyRDNFNEY1"));
  }

  @Test
  public void anUnknownChargerShowsTheErrorAndScanningGoesOn() throws Exception {
    signIn("13800000302", "FragmentGetNearByMe");
    QrScanningActivity scanner = launch(QrScanningActivity.class, null);
    Camera camera = openCamera(scanner);
    Shadows.shadowOf(camera).invokePreviewCallback(frameWithQr(camera, "bm8tc3VjaC1jaGFyZ2Vy"));
    // Confirming the error dialog lets scanning go on, which shows the status view again.
    tapDialog("查無此充電器", "確定");
    waitUntil("the scan status again", () -> scanner.findViewById(R.id.status_view).getVisibility() == android.view.View.VISIBLE);
  }

  @Test
  public void guestsAreNotSentToTheCharger() throws Exception {
    signIn("13800000303", "FragmentGetNearByMe");
    // The guest type is set after sign-in: the code is still decoded, but no page is started.
    prefs().putString("type", "guest");
    QrScanningActivity scanner = launch(QrScanningActivity.class, null);
    Camera camera = openCamera(scanner);
    Shadows.shadowOf(camera).invokePreviewCallback(frameWithQr(camera, "QTBCMUMyRDNFNEY1"));
    waitUntil("the decoded code", () -> texts(scanner.getWindow().getDecorView()).contains("QTBCMUMyRDNFNEY1"));
    assertEquals(null, nextStarted(scanner));
  }

  @Test
  public void theTorchTurnsOnOrSaysThereIsNoFlash() throws Exception {
    signIn("13800000304", "FragmentGetNearByMe");
    QrScanningActivity scanner = launch(QrScanningActivity.class, null);
    Camera camera = openCamera(scanner);
    scanner.findViewById(R.id.iv_torch).performClick();
    // The package manager reports no flash feature at first, so the first tap only shows the
    // toast.
    assertEquals("此裝置沒有閃光燈，無法開啟手電筒", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    Shadows.shadowOf(scanner.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
    Camera.Parameters parameters = camera.getParameters();
    // With the feature present and torch mode supported, the second tap switches the torch on.
    Shadows.shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
    camera.setParameters(parameters);
    scanner.findViewById(R.id.iv_torch).performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
  }

  @Test
  public void aTypedChargerIdOpensTheChargerPage() throws Exception {
    signIn("13800000305", "FragmentGetNearByMe");
    ManualInputMacActivity typing = launch(ManualInputMacActivity.class, null);
    // the preview comes back on the new surface after the page was covered
    android.view.SurfaceHolder holder = ((SurfaceView) typing.findViewById(R.id.preview_view)).getHolder();
    // Created, destroyed and created again, as when the page is covered and then shown.
    typing.surfaceCreated(holder);
    typing.surfaceDestroyed(holder);
    typing.surfaceCreated(holder);
    Field camera = ManualInputMacActivity.class.getDeclaredField("camera");
    camera.setAccessible(true);
    // The preview must be attached to the holder of the latest surface.
    assertTrue(holder == Shadows.shadowOf((Camera) camera.get(typing)).getPreviewDisplay());
    typing.findViewById(R.id.layout_sure).performClick();
    // An empty id is refused first, then a six-character one.
    awaitDialog("請輸入裝置編號");
    type(typing, R.id.ed_mac, "A0B1C2");
    typing.findViewById(R.id.layout_sure).performClick();
    awaitDialog("裝置編號必須是 12 個字元");
    // Twelve lowercase characters pass and open the charger page.
    type(typing, R.id.ed_mac, "a0b1c2d3e4f5");
    typing.findViewById(R.id.layout_sure).performClick();
    assertEquals(ChargerActivity.class.getName(), awaitNextPage(typing));
  }
}
