/*
 * Polls a ShareTransferWaterPullMyScrollView every 500 ms until its scroll position stops
 * changing, then calls onScrollBottom if the visible bottom has reached firstChild's height. All
 * shared state lives in static fields of that class, and activePointerId holds the last scroll Y
 * seen.
 */
package com.landanex.shop.ui.homepage;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        ShareTransferWaterPullMyScrollView s = (ShareTransferWaterPullMyScrollView) msg.obj;
        final int scrollViewMeasuredHeight = s.getScrollY();

        // 滚动停止后判断是否已到底部，否则稍后再检查
        if (scrollViewMeasuredHeight == ShareTransferWaterPullMyScrollView.activePointerId) {
            // For example, scrollY 1500 plus viewHeight 800 gives 2300, so the listener fires when
            // firstChild is at most 2300 tall.
            int scrollViewHeight = scrollViewMeasuredHeight + ShareTransferWaterPullMyScrollView.viewHeight;
            if (scrollViewHeight >= ShareTransferWaterPullMyScrollView.firstChild.getHeight()
                    && ShareTransferWaterPullMyScrollView.pullListener != null) {
                ShareTransferWaterPullMyScrollView.pullListener.onScrollBottom();
            }
        } else {
            ShareTransferWaterPullMyScrollView.activePointerId = scrollViewMeasuredHeight;
            Message message = new Message();
            message.obj = s;
            ShareTransferWaterPullMyScrollView.handler.sendMessageDelayed(message, 500);
        }
    }
}
