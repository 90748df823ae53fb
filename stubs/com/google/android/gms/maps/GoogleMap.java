// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import standin.MapSurface;

public final class GoogleMap {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private final MapSurface surface;

  GoogleMap(MapSurface surface) {
    this.surface = surface;
  }

  public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
    surface.setTapListener(new MapSurface.TapListener() {
      @Override public void onTap(Object marker) {
        // The returned flag is ignored here; Google Maps centers the camera and opens the info
        // window when the listener returns false.
        listener.onMarkerClick((Marker) marker);
      }
    });
  }

  public Marker addMarker(MarkerOptions options) { return new Marker(surface, options); }

  public Circle addCircle(CircleOptions options) { return new Circle(surface, options); }

  public void moveCamera(CameraUpdate update) { update.apply(surface); }

  public void clear() { surface.clearAll(); }

  public CameraPosition getCameraPosition() {
    return new CameraPosition(new LatLng(surface.targetLatitude, surface.targetLongitude), surface.zoom, 0, 0);
  }
}
