/*
 * Eases animation progress out along a quintic curve that rises quickly and flattens toward 1.
 */
package com.landanex.shop.ui.common.viewpager;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float paramFloat) {
    float f = paramFloat - 1.0F;
    // (t-1)^5 + 1 maps 0 to 0 and 1 to 1, and t = 0.5 gives 0.96875.
    return f * (f * f * f * f) + 1.0F;
  }
}
