/*
 * Polls a ScrollYView's scroll position after the finger lifts. It reposts itself every 5 ms while
 * the position keeps changing and reports each reading to the view's listener.
 */
package com.landanex.shop.component;

import android.os.Handler;
import android.os.Message;

//松开手后轮询滚动位置，直到滚动停止
class ScrollPollHandler extends Handler {
    final ScrollYView scrollView;

    ScrollPollHandler(ScrollYView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        /***
         * scrollView.lastScrollY是在touch事件的时候获取的
         * 如果松开手后仍在惯性滑动，那么scrollView.lastScrollY和scrollView.getScrollY();是不一样的
         */

        int getScrollY = this.scrollView.getScrollY();

        // A reading of 340 after 300 stores 340 and polls again. A repeated reading sends no
        // message, so the last report is the resting position.
        if (this.scrollView.lastScrollY != getScrollY) {
            this.scrollView.lastScrollY = getScrollY;
            this.scrollView.scrollHandler.sendMessageDelayed(
                    this.scrollView.scrollHandler.obtainMessage(), 5);
        }

        if (this.scrollView.scrollListener != null) {
            this.scrollView.scrollListener.onScrollPositionChanged(getScrollY);
        }
    }
}
