/*
 * Finishes closing CouponDialog when its exit animation ends by calling dismissWithOutAnimation;
 * start and repeat events are ignored.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener{

	final CouponDialog dialog;
	DismissAnimationListener(CouponDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.dismissWithOutAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
