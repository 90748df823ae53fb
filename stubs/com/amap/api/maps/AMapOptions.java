// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class AMapOptions {
  CameraPosition camera;

  public AMapOptions camera(CameraPosition camera) {
    this.camera = camera;
    return this;
  }
}
