// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import standin.MapSurface;

public final class AMap {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  private final MapSurface surface;
  private final UiSettings uiSettings = new UiSettings();
  private OnCameraChangeListener cameraListener;

  AMap(MapSurface surface) {
    this.surface = surface;
  }

  /**
   * Empty body: the style is ignored here, whereas AMap applies it to its my-location display.
   */
  public void setMyLocationStyle(MyLocationStyle style) { }

  public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
    surface.setTapListener(new MapSurface.TapListener() {
      @Override public void onTap(Object marker) {
        listener.onMarkerClick((Marker) marker);
      }
    });
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraListener = listener;
  }

  public UiSettings getUiSettings() { return uiSettings; }

  public Marker addMarker(MarkerOptions options) { return new Marker(surface, options); }

  public Circle addCircle(CircleOptions options) { return new Circle(surface, options); }

  public void moveCamera(CameraUpdate update) {
    update.apply(surface);
    // Only onCameraChangeFinish is called, synchronously; AMap also calls onCameraChange while the
    // camera moves.
    if (cameraListener != null) cameraListener.onCameraChangeFinish(getCameraPosition());
  }

  public void clear() { surface.clearAll(); }

  public CameraPosition getCameraPosition() {
    return new CameraPosition(new LatLng(surface.targetLatitude, surface.targetLongitude), surface.zoom, 0, 0);
  }
}
