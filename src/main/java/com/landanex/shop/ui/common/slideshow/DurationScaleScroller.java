/*
 * A Scroller that multiplies the duration of every startScroll by a settable factor, so the
 * scrolls it drives run slower or faster than requested.
 */
package com.landanex.shop.ui.common.slideshow;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
  /** 缩放因子 */
  private double scale = 1.0D;

  public DurationScaleScroller(Context paramContext, Interpolator paramInterpolator) {
    super(paramContext, paramInterpolator);
  }

  public void setScale(double scale) {
    this.scale = scale;
  }

  /**
   * 根据缩放因子设置滚动时间
   */
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // The scaled value is truncated to an int. For example, 250 ms at scale 2.0 becomes 500, and
    // the default scale of 1.0 leaves the duration unchanged.
    duration = (int) (duration * scale);
    super.startScroll(startX, startY, dx, dy, duration);
  }
}
