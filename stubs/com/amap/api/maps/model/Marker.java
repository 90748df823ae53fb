// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps.model;

import standin.MapSurface;

public final class Marker {
  private final MapSurface surface;
  private MapSurface.Pin pin;
  private Object object;

  public Marker(MapSurface surface, MarkerOptions options) {
    this.surface = surface;
    pin = surface.addPin(this, MapSurface.render(surface.getContext(), options.icon == null ? null : options.icon.bitmap,
        options.icon == null ? 0 : options.icon.resource, options.icon == null ? null : options.icon.view));
    pin.anchorU = options.anchorU;
    pin.anchorV = options.anchorV;
    setPosition(options.position);
  }

  public void setObject(Object object) { this.object = object; }

  public Object getObject() { return object; }

  public void setZIndex(float zIndex) {
    pin.zIndex = zIndex;
    surface.requestLayout();
  }

  public void setPosition(LatLng position) {
    pin.latitude = position.latitude;
    pin.longitude = position.longitude;
    surface.requestLayout();
  }

  public LatLng getPosition() { return new LatLng(pin.latitude, pin.longitude); }
}
