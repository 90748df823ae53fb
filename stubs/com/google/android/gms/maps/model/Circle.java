// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps.model;

import standin.MapSurface;

/**
 * A MapSurface ring; unlike Google Maps, only center and radius change afterwards.
 */
public final class Circle {
  private final MapSurface surface;
  private final MapSurface.Ring ring;

  public Circle(MapSurface surface, CircleOptions options) {
    this.surface = surface;
    ring = surface.addRing();
    ring.fillColor = options.fillColor;
    ring.strokeColor = options.strokeColor;
    ring.strokeWidth = options.strokeWidth;
    setCenter(options.center);
    setRadius(options.radius);
  }

  public void setCenter(LatLng center) {
    ring.latitude = center.latitude;
    ring.longitude = center.longitude;
    surface.invalidate();
  }

  public void setRadius(double radius) {
    ring.radiusMetres = radius;
    surface.invalidate();
  }
}
