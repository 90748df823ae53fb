// Stand-in for the AMap map SDK (its renderer is native and can't load here); see standin/MapSurface.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
  final Bitmap bitmap;
  final int resource;
  final View view;

  BitmapDescriptor(Bitmap bitmap, int resource, View view) {
    this.bitmap = bitmap;
    this.resource = resource;
    this.view = view;
  }
}
