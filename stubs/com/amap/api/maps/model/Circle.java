// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps.model;

import standin.MapSurface;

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
