// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return new BitmapDescriptor(bitmap, 0, null);
  }

  public static BitmapDescriptor fromResource(int resource) {
    return new BitmapDescriptor(null, resource, null);
  }

  public static BitmapDescriptor fromView(View view) {
    return new BitmapDescriptor(null, 0, view);
  }
}
