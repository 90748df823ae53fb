// Stand-in for the AMap location SDK's server-side fix: an AMapLocation with the building it was
// taken in and c(), the kind of network fix (cell, wifi, ...) it came from.
package com.autonavi.aps.amapapi.model;

import com.amap.api.location.AMapLocation;

public class AMapLocationServer extends AMapLocation {
  private String buildingId = "";
  private int source;

  public AMapLocationServer(String provider) {
    super(provider);
  }

  public int c() { return source; }

  public void setSource(int source) { this.source = source; }

  public String getBuildingId() { return buildingId; }

  public void setBuildingId(String buildingId) { this.buildingId = buildingId; }
}
