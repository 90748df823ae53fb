// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  final Bitmap bitmap;
  final int resource;

  BitmapDescriptor(Bitmap bitmap, int resource) {
    this.bitmap = bitmap;
    this.resource = resource;
  }
}
