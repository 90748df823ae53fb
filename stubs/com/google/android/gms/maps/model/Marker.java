// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps.model;

import standin.MapSurface;

public final class Marker {
  private final MapSurface surface;
  private final MapSurface.Pin pin;
  private String title;
  private String snippet;

  public Marker(MapSurface surface, MarkerOptions options) {
    this.surface = surface;
    pin = surface.addPin(this, MapSurface.render(surface.getContext(), options.icon == null ? null : options.icon.bitmap,
        options.icon == null ? 0 : options.icon.resource, null));
    pin.anchorU = options.anchorU;
    pin.anchorV = options.anchorV;
    setPosition(options.position);
  }

  /**
   * Title and snippet are only stored here, unlike Google Maps, which shows them in an info
   * window.
   */
  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  public void setSnippet(String snippet) { this.snippet = snippet; }

  public void setZIndex(float zIndex) {
    pin.zIndex = zIndex;
    surface.requestLayout();
  }

  public void setPosition(LatLng position) {
    pin.latitude = position.latitude;
    pin.longitude = position.longitude;
    surface.requestLayout();
  }
}
