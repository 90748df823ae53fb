// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return new BitmapDescriptor(bitmap, 0);
  }

  public static BitmapDescriptor fromResource(int resource) {
    return new BitmapDescriptor(null, resource);
  }
}
