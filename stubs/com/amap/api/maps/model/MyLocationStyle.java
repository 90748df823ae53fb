// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps.model;

public final class MyLocationStyle {
  int type;

  public MyLocationStyle myLocationType(int type) {
    this.type = type;
    return this;
  }
}
