package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.animation.Animation;
import android.widget.ImageView;

class ImageAnimationListener implements android.view.animation.Animation.AnimationListener {
    private final ImageView imageView;
    final ViewStateHolder owner;

    ImageAnimationListener(ViewStateHolder viewstateholder, ImageView imageview) {
        owner = viewstateholder;

        imageView = imageview;
    }

    public void onAnimationEnd(Animation animation) {
        // Checked in order: with no animations pending, the like image fades out (releasing the
        // favorite lock) and the cart image hides and starts the fly animation; any other image
        // replays the bounce.
        if (owner.activity.animationsPending == 0 && imageView.equals(owner.activity.likeImage)) {
            owner.activity.fadeOutLikeImage();
        } else if (owner.activity.animationsPending == 0 && imageView.equals(owner.activity.carAnimation)) {
            // 8 is View.GONE.
            imageView.setVisibility(8);
            owner.activity.animationsPending = 2;
            owner.activity.startCartFlyAnimation();
        } else if (imageView != null) {
            owner.activity.playAddCartBounce(imageView);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
