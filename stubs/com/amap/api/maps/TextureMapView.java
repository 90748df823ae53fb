// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import standin.MapSurface;

public class TextureMapView extends MapSurface {
  private final AMap map = new AMap(this);

  public TextureMapView(Context context) {
    super(context);
  }

  public TextureMapView(Context context, AMapOptions options) {
    super(context);
    if (options.camera != null) moveCamera(options.camera.target.latitude, options.camera.target.longitude, options.camera.zoom);
  }

  public AMap getMap() { return map; }

  public void onCreate(Bundle state) { }

  public void onResume() { }

  public void onPause() { }

  public void onDestroy() { clearAll(); }

  public void onSaveInstanceState(Bundle state) { }
}
