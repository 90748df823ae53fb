// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps;

public final class UiSettings {
  boolean zoomControls = true, scaleControls = true, rotateGestures = true, myLocationButton = true;

  public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

  public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }

  public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

  public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
