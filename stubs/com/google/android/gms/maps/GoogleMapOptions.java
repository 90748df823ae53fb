// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {
  CameraPosition camera;

  public GoogleMapOptions camera(CameraPosition camera) {
    this.camera = camera;
    return this;
  }
}
