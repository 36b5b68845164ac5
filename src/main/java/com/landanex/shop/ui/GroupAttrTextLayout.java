/*
 * Marks Welcome as ready when the animation it listens to ends, then asks Welcome to navigate;
 * start and repeat events are ignored.
 */
package com.landanex.shop.ui;

import android.view.animation.Animation;

/** Welcome's scale listener: when the splash has scaled, Welcome may go on to MainActivity. */
class GroupAttrTextLayout implements Animation.AnimationListener {
    final Welcome activity;

    GroupAttrTextLayout(Welcome activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is set first, so navigateToMainIfReady sees it in this same call.
        activity.readyToNavigate = true;
        activity.navigateToMainIfReady();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
