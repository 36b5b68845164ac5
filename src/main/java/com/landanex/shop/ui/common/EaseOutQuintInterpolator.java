/*
 * Eases out as f(t) = (t - 1)^5 + 1, so f(0) = 0, f(0.5) = 0.96875 and f(1) = 1.
 */
package com.landanex.shop.ui.common;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
    EaseOutQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }
}
