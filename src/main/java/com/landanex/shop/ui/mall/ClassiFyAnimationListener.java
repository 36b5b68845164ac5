/*
 * Applies the tab stored in the activity's selectedTab as soon as the indicator animation starts,
 * recoloring the labels and re-sorting the goods; the repeat and end callbacks do nothing.
 */
package com.landanex.shop.ui.mall;

import android.view.animation.Animation;

class ClassiFyAnimationListener implements Animation.AnimationListener {
	final ClassiFyActivity activity;

	ClassiFyAnimationListener(ClassiFyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Index 0 to 3 maps to recommend, news, sales volume and price; any other value does
		// nothing.
		switch (activity.selectedTab) {
		case 0:
			activity.selectRecommendTab();
			break;
		case 1:
			activity.selectNewsTab();
			break;
		case 2:
			activity.selectSalesTab();
			break;
		case 3:
			activity.selectPriceTab();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}
}
