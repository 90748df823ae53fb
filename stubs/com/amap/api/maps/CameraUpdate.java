// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import standin.MapSurface;

public final class CameraUpdate {
  final LatLngBounds bounds;
  final float zoom;

  CameraUpdate(LatLngBounds bounds, float zoom) {
    this.bounds = bounds;
    this.zoom = zoom;
  }

  void apply(MapSurface surface) {
    if (bounds == null) {
      surface.moveCamera(surface.targetLatitude, surface.targetLongitude, zoom);
    } else if (bounds.southwest != null) {
      surface.fit(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, 19);
    }
  }
}
