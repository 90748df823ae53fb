// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import standin.MapSurface;

public final class CameraUpdate {
  final LatLngBounds bounds;
  final LatLng target;
  final float zoom;

  CameraUpdate(LatLngBounds bounds, LatLng target, float zoom) {
    this.bounds = bounds;
    this.target = target;
    this.zoom = zoom;
  }

  void apply(MapSurface surface) {
    if (bounds != null) {
      surface.fit(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, 19);
    } else {
      surface.moveCamera(target.latitude, target.longitude, zoom);
    }
  }
}
