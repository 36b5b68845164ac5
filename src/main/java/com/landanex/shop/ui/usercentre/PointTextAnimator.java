/*
 * Moves the given text 60 dp up while fading it out over 1200 ms, then hands the end of the
 * animation to PointAnimationListener.
 */
package com.landanex.shop.ui.usercentre;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.landanex.shop.util.DisplayUtil;

/**
 * 签到成功后让 "+积分" 文字向上浮起并淡出，播完交给 PointAnimationListener
 */
class PointTextAnimator {
	final RegisterPointActivity activity;

	PointTextAnimator(RegisterPointActivity activity) {
		this.activity = activity;
	}

	void animate(TextView textView) {
		// true makes the move and the fade share one interpolator. setDuration on the set applies
		// to both children, so they end together.
		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(new TranslateAnimation(0, 0, 0, -DisplayUtil.dip2px(activity, 60)));
		animation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
		animation.setDuration(1200);
		animation.setAnimationListener(new PointAnimationListener(this, textView));
		textView.startAnimation(animation);
	}
}
