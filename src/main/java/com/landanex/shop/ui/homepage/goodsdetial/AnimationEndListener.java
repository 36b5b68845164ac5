/*
 * Passes the end of an animation on to the owning SkuSelectDialog's onAnimationFinished; start and
 * repeat events are ignored.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    final SkuSelectDialog dialog;

    AnimationEndListener(SkuSelectDialog skuselectdialog) {
        dialog = skuselectdialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end of the animation only, not on each repeat.
        dialog.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
