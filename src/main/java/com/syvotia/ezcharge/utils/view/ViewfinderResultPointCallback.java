/*
 * Passes each point the ZXing decoder reports as possible straight to
 * ViewfinderView.addPossibleResultPoint, which buffers it for the next redraw.
 */
package com.syvotia.ezcharge.utils.view;

/**
 * Forwards possible result points to the viewfinder.
 */
public final class ViewfinderResultPointCallback implements com.google.zxing.ResultPointCallback {

  private final ViewfinderView view;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.view = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(com.google.zxing.ResultPoint point) {
    view.addPossibleResultPoint(point);
  }

}
