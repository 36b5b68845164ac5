/*
 * Reacts to the introduction scroll view reaching its bottom by nudging the scroll back and
 * switching the parent pager's tab.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.listener.ScrollBottomListener;

class IntroduceScrollListener implements ScrollBottomListener {
	final IntroduceView owner;

    IntroduceScrollListener(IntroduceView paramIntroduceView) {
		owner = paramIntroduceView;
	}

	@Override
	public void onScrollBottom() {
		// Scrolls 120 px back up before switching to tab 3 of the parent.
		owner.scrollView.smoothScrollBy(0, -120);
		owner.parent.selectTab(3);
	}

	@Override
	public void onScrollTop() {
	}
}
