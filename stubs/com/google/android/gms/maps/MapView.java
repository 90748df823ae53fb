// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import standin.MapSurface;

public class MapView extends MapSurface {
  private final GoogleMap map = new GoogleMap(this);

  public MapView(Context context, GoogleMapOptions options) {
    super(context);
    if (options.camera != null) moveCamera(options.camera.target.latitude, options.camera.target.longitude, options.camera.zoom);
  }

  public void getMapAsync(final OnMapReadyCallback callback) {
    post(new Runnable() {
      @Override public void run() {
        callback.onMapReady(map);
      }
    });
  }

  /**
   * Empty, as are onResume, onPause and onSaveInstanceState; Google's MapView needs these
   * forwarded to work.
   */
  public void onCreate(Bundle state) { }

  public void onResume() { }

  public void onPause() { }

  public void onDestroy() { clearAll(); }

  public void onSaveInstanceState(Bundle state) { }
}
