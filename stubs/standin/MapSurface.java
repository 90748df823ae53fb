// Stand-in helper shared by the AMap and Google map stand-ins (a map renderer can't be had): a view
// that keeps a camera (target and zoom), shows each marker as a tappable image placed by a
// Web-Mercator projection around the camera, draws circles, and hands a tapped marker's key to the
// map's listener.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * Pins are placed only in onLayout, so a change to a Pin's position, anchor or zIndex shows only
 * after a layout pass, such as the one moveCamera requests; rings are drawn from their current
 * fields on each onDraw.
 */
public class MapSurface extends FrameLayout {
  public interface TapListener {
    void onTap(Object marker);
  }

  public static class Pin {
    public double latitude;
    public double longitude;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public float zIndex;
    final ImageView view;

    Pin(ImageView view) {
      this.view = view;
    }
  }

  public static class Ring {
    public double latitude;
    public double longitude;
    public double radiusMetres;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
  }

  public double targetLatitude;
  public double targetLongitude;
  public float zoom = 10;
  private final List<Pin> pins = new ArrayList<>();
  private final List<Ring> rings = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private TapListener listener;

  public MapSurface(Context context) {
    super(context);
    setWillNotDraw(false);
    setBackgroundColor(0xFFE8F5E9);
  }

  public void setTapListener(TapListener listener) {
    this.listener = listener;
  }

  public Pin addPin(final Object marker, Bitmap icon) {
    ImageView view = new ImageView(getContext());
    view.setTag(marker);
    if (icon != null) view.setImageBitmap(icon);
    view.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) listener.onTap(marker);
      }
    });
    Pin pin = new Pin(view);
    pins.add(pin);
    addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    return pin;
  }

  public Ring addRing() {
    Ring ring = new Ring();
    rings.add(ring);
    invalidate();
    return ring;
  }

  public void clearAll() {
    for (Pin pin : pins) removeView(pin.view);
    pins.clear();
    rings.clear();
    invalidate();
  }

  public void moveCamera(double latitude, double longitude, float zoom) {
    targetLatitude = latitude;
    targetLongitude = longitude;
    this.zoom = zoom;
    requestLayout();
    invalidate();
  }

  /** The zoom at which the span fits the view (or 15 for a single point), capped at maxZoom. */
  public void fit(double south, double west, double north, double east, float maxZoom) {
    double span = Math.max(north - south, east - west);
    // The zoom comes from the larger span alone, not from the view's size: a 45-degree span gives
    // log2(8) = 3, and a zero span takes maxZoom.
    float fit = span <= 0 ? maxZoom : (float) (Math.log(360 / span) / Math.log(2));
    moveCamera((south + north) / 2, (west + east) / 2, Math.min(fit, maxZoom));
  }

  private double worldX(double longitude) {
    return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
  }

  private double worldY(double latitude) {
    double s = Math.sin(Math.toRadians(latitude));
    return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
  }

  private float screenX(double longitude) {
    return (float) (getWidth() / 2.0 + worldX(longitude) - worldX(targetLongitude));
  }

  private float screenY(double latitude) {
    return (float) (getHeight() / 2.0 + worldY(latitude) - worldY(targetLatitude));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    for (Pin pin : pins) {
      View v = pin.view;
      int x = (int) (screenX(pin.longitude) - v.getMeasuredWidth() * pin.anchorU);
      int y = (int) (screenY(pin.latitude) - v.getMeasuredHeight() * pin.anchorV);
      v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
      v.setZ(pin.zIndex);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Every ring is scaled by the metres-per-pixel at the camera's latitude, not its own; at zoom
    // 0 on the equator one pixel is 156543 metres.
    double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(targetLatitude)) / Math.pow(2, zoom);
    for (Ring ring : rings) {
      float r = (float) (ring.radiusMetres / metresPerPixel);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(ring.fillColor);
      canvas.drawCircle(screenX(ring.longitude), screenY(ring.latitude), r, paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(ring.strokeWidth);
      paint.setColor(ring.strokeColor);
      canvas.drawCircle(screenX(ring.longitude), screenY(ring.latitude), r, paint);
    }
  }

  /** The icon bitmap of a descriptor: a bitmap, a drawable resource or a view drawn once. */
  public static Bitmap render(Context context, Bitmap bitmap, int resource, View view) {
    if (bitmap != null) return bitmap;
    if (resource != 0) return android.graphics.BitmapFactory.decodeResource(context.getResources(), resource);
    if (view == null) return null;
    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
    Bitmap drawn = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(drawn));
    return drawn;
  }
}
