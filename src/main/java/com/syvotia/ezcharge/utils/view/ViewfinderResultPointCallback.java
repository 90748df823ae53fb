package com.syvotia.ezcharge.utils.view;

/**
 * Forwards possible result points to the viewfinder.
 */
public final class ViewfinderResultPointCallback implements com.google.a.a_2 {

  private final ViewfinderView view;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.view = viewfinderView;
  }

  /**
   * Called with each candidate point and forwarded to the view's bounded list.
   */
  @Override
  public void a(com.google.a.b_2 point) {
    view.addPossibleResultPoint(point);
  }

}
