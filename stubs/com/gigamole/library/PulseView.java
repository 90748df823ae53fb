// Stand-in for the PulseView library (not served): a circle that is drawn while the pulse runs.
package com.gigamole.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PulseView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean pulsing;

  public PulseView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0x8029B6F6);
  }

  public void startPulse() {
    pulsing = true;
    invalidate();
  }

  public void stopPulse() {
    pulsing = false;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (pulsing) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
  }
}
