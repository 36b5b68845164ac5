/*
 * Animation listener that hides the favourite heart image of GoodsDetialActivity when its fade
 * ends; the start and repeat callbacks do nothing.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.animation.Animation;

/**
 * End of the favorite heart's fade-out: the heart is hidden until the next favorite.
 */
class LikeImageFadeListener implements Animation.AnimationListener {
    final GoodsDetialActivity activity;

    LikeImageFadeListener(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE. likeImage is null once the activity is destroyed.
        if (activity.likeImage != null) {
            // The view is hidden rather than removed, so it stays in the layout and a later
            // favourite can show it again.
            activity.likeImage.setVisibility(8);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
