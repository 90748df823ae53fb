// Stand-in for the AMap location client (the real one locates through native code and the
// vendor's servers): it reports the last fix that Android's LocationManager holds, GPS before
// network, or error 12 when there is none. Without the once option it keeps reporting each second.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
  private final LocationManager manager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AMapLocationListener listener;
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private boolean started;

  public AMapLocationClient(Context context) {
    manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void startLocation() {
    started = true;
    handler.removeCallbacks(report);
    handler.post(report);
  }

  public void stopLocation() {
    started = false;
    handler.removeCallbacks(report);
  }

  public void onDestroy() {
    stopLocation();
    listener = null;
  }

  private final Runnable report = new Runnable() {
    @Override public void run() {
      if (!started || listener == null) return;
      AMapLocation result;
      Location fix = lastFix();
      if (fix != null) {
        result = new AMapLocation(fix);
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5);
      } else {
        result = new AMapLocation("lbs");
        result.setErrorCode(12);
        result.setErrorInfo("no location fix");
      }
      if (option.once) started = false;
      else handler.postDelayed(this, 1000);
      listener.onLocationChanged(result);
    }
  };

  private Location lastFix() {
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      try {
        Location fix = manager.getLastKnownLocation(provider);
        if (fix != null) return fix;
      } catch (SecurityException | IllegalArgumentException e) {
        // no permission or no such provider: try the next
      }
    }
    return null;
  }
}
