package com.syvotia.ezcharge;

import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_main.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainPageScratchTest extends AppTestBase {
  @Test
  public void open() {
    String uid = member("13800000009", "secret123");
    PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
    store.putString("uid", uid);
    store.putString("currentFragment", "FragmentGetNearByMe");
    MainActivity main = launch(MainActivity.class, null);
    for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); try { Thread.sleep(50);} catch (Exception e) {} }
    System.out.println("SCREEN " + texts(main.getWindow().getDecorView()));
    android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    if (d != null) System.out.println("DIALOG " + d.isShowing() + " " + texts(d.getWindow().getDecorView()));
  }
}
