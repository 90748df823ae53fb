// Stand-in for WaveLoadingView (not served): a shape filled from the bottom to the progress value
// (0-100) in the wave colour; the wave's motion is left out.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
  public enum ShapeType { CIRCLE, SQUARE }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ShapeType shape = ShapeType.CIRCLE;
  private int progress;

  public WaveLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xFF29B6F6);
  }

  public void setShapeType(ShapeType shape) { this.shape = shape; invalidate(); }

  /**
   * The ratio is ignored in this stub, while the library uses it to set the wave's height; here
   * the fill's top edge is always a straight line.
   */
  public void setAmplitudeRatio(int ratio) { }

  public void setWaveColor(int color) { paint.setColor(color); invalidate(); }

  public void setAnimDuration(long duration) { }

  public void startAnimation() { }

  public void pauseAnimation() { }

  public void cancelAnimation() { }

  public void setProgressValue(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float top = getHeight() * (100 - progress) / 100f;
    canvas.save();
    if (shape == ShapeType.CIRCLE) {
      android.graphics.Path clip = new android.graphics.Path();
      clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, android.graphics.Path.Direction.CW);
      canvas.clipPath(clip);
    }
    canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    canvas.restore();
  }
}
