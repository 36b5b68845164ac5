/*
 * Chains Welcome's splash animations: when the animation it listens to ends, it starts
 * scaleAnimation on guideImage. Start and repeat events are ignored.
 */
package com.landanex.shop.ui;

import android.view.animation.Animation;

/** Welcome's fade-in listener: when the splash has faded in, it starts the scale animation. */
class GroupAttrImageLayout implements Animation.AnimationListener {
    final Welcome activity;

    GroupAttrImageLayout(Welcome activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.guideImage.startAnimation(activity.scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
