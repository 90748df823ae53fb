// Stand-in for Google Maps (play-services-maps is not served; its renderer can't load here); see standin/MapSurface.
package com.google.android.gms.maps.model;

public final class CircleOptions {
  float strokeWidth = 1;
  int fillColor;
  int strokeColor;
  LatLng center;
  double radius;

  public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }

  public CircleOptions fillColor(int color) { fillColor = color; return this; }

  public CircleOptions strokeColor(int color) { strokeColor = color; return this; }

  public CircleOptions center(LatLng center) { this.center = center; return this; }

  public CircleOptions radius(double radius) { this.radius = radius; return this; }
}
