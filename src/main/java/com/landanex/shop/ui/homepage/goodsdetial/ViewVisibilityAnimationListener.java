/*
 * Shows the animated view while its animation runs and sets it to GONE when the animation ends. It
 * then refreshes the activity's cart count, so the number updates after the animation.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;
import android.view.animation.Animation;

class ViewVisibilityAnimationListener implements android.view.animation.Animation.AnimationListener {
    private final View view;
    final GoodsDetialActivity activity;

    ViewVisibilityAnimationListener(GoodsDetialActivity goodsdetialactivity, View view1) {
        activity = goodsdetialactivity;

        view = view1;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(8);
        activity.refreshCartCount();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(0);
    }
}
