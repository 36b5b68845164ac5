/*
 * Watches touches on the introduction scroll view to show or hide the quick-to-top control, and
 * schedules lazy image loading.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class IntroduceScrollTouchListener implements View.OnTouchListener {
	final IntroduceView owner;

    IntroduceScrollTouchListener(IntroduceView paramIntroduceView) {
		owner = paramIntroduceView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Comparing against lastScrollY from the previous move event gives the direction. A
			// decrease counts as scrolling up only while not at the very top (scrollY > 0).
			// Otherwise, including no change, the control is hidden.
			int nowScrollY = owner.scrollView.getScrollY();
			if (owner.lastScrollY > nowScrollY
					&& (nowScrollY > 0)) {
				Log.i(owner.TAG, "onScrollUp");
				// 上滚动
				owner.listener.showQuickTop();
			} else {
				Log.i(owner.TAG, "onScrollDown");
				// 下滚动
				owner.listener.hideQuickTop();
			}
			owner.lastScrollY = nowScrollY;
		    break;
		default:
			break;
	}
	// After media loading has started, every touch event of any action posts a new what 100
	// message delayed by 1 s. So image loading runs shortly after each touch, once per posted
	// message.
	if (owner.loaded) {
		Message message = new Message();
		message.what = 100;
		owner.handler.sendMessageDelayed(message, 1000L);
	}

	// Returning false leaves the event to the scroll view, so normal scrolling still happens.
	return false;

}
}
