/*
 * Animation callback for point text in RegisterPointActivity. While the activity's animation
 * layout exists, each finished animation decrements animationCount and resets the given TextView.
 * Once the count drops below zero it calls finishAnimations, and the layout is then hidden.
 */
package com.landanex.shop.ui.usercentre;

import android.view.animation.Animation;
import android.widget.TextView;

class PointAnimationListener
            implements android.view.animation.Animation.AnimationListener
{
    final PointTextAnimator animator;
    private final TextView    textView;

    PointAnimationListener(PointTextAnimator pointtextanimator, TextView textview)
    {
        animator = pointtextanimator;
        textView = textview;
    }

    public void onAnimationEnd(Animation animation)
    {
        if (animator.activity.animationLayout != null)
        {
            RegisterPointActivity activity = animator.activity;
            activity.animationCount--;
            animator.activity.resetPointText(textView);
        }
        if (animator.activity.animationCount < 0)
        {
            animator.activity.finishAnimations();
        }
        // 8 is View.GONE.
        animator.activity.animationLayout.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
