// Stand-in for the AMap location SDK's fix (its client needs native code that can't load here):
// an android.location.Location with the SDK's error code, error text and location type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
  private int errorCode;
  private String errorInfo = "success";
  private int locationType;

  public AMapLocation(String provider) {
    super(provider);
  }

  public AMapLocation(Location fix) {
    super(fix);
  }

  public int getErrorCode() { return errorCode; }

  public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

  public String getErrorInfo() { return errorInfo; }

  public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

  public int getLocationType() { return locationType; }

  public void setLocationType(int locationType) { this.locationType = locationType; }
}
