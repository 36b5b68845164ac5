/*
 * Forwards all three animation callbacks to an ImageAnimationListener built for the given image.
 * It passes itself to that listener, which can then reach the activity through the activity field.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Listener of one bounce of an image on the goods detail screen: it holds the activity, whose
 * animation state ImageAnimationListener reads, and hands each event to that listener.
 */
class ViewStateHolder implements Animation.AnimationListener {
    final GoodsDetialActivity activity;
    private final ImageAnimationListener listener;

    ViewStateHolder(GoodsDetialActivity goodsdetialactivity, ImageView imageview) {
        activity = goodsdetialactivity;
        // The inner listener is built after activity is assigned, so the field is already set when
        // the listener is created.
        listener = new ImageAnimationListener(this, imageview);
    }

    public void onAnimationEnd(Animation animation) {
        listener.onAnimationEnd(animation);
    }

    public void onAnimationRepeat(Animation animation) {
        listener.onAnimationRepeat(animation);
    }

    public void onAnimationStart(Animation animation) {
        listener.onAnimationStart(animation);
    }
}
