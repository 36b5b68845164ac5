/*
 * A ScrollView that reports its vertical scroll position to a ScrollListener on every touch event.
 * Through ScrollPollHandler, it keeps reporting while the content moves after the finger lifts.
 */
package com.landanex.shop.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollYView extends ScrollView {

    ScrollListener scrollListener;

    int lastScrollY;

    /**
     * Created with the view, so its messages run on the thread that built the view.
     */
    Handler scrollHandler = new ScrollPollHandler(this);

    public ScrollYView(Context context) {
        super(context, null);
    }

    public ScrollYView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ScrollYView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollListener != null) {
            // lastScrollY is only refreshed when a listener is set, and the poller compares new
            // readings against it.
            this.lastScrollY = this.getScrollY();
            this.scrollListener.onScrollPositionChanged(this.lastScrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first poll waits 20 ms; after that the poller continues in 5 ms steps.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public static interface ScrollListener {
        public void onScrollPositionChanged(int scrollY);
    }

}
