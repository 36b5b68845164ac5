/*
 * A pull-to-refresh scroll view that also shrinks its own top margin as the user drags upward. The
 * margin fields live in this view but are written by two posted Runnables. The initializer, queued
 * by every constructor, grabs the view's MarginLayoutParams and sets the margin to maxTopMargin.
 * The setter, queued by setTopMargin, writes a new value. Touch handling and scroll changes then
 * edit that shared params object.
 */
package com.landanex.shop.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshScrollView;

public class OffsetYPullToRefreshScrollView extends PullToRefreshScrollView {

    /**
     * Assigned only by TopMarginInitializer and is the same object as getLayoutParams(), so
     * writing topMargin changes this view's layout params directly.
     */
    ViewGroup.MarginLayoutParams marginParams;

    int maxTopMargin;

    private float lastTouchY;

    public OffsetYPullToRefreshScrollView(Context context, int maxTopMargin) {
        super(context);
        this.maxTopMargin = maxTopMargin;
        initMarginParams();
    }

    /**
     * This constructor leaves maxTopMargin at 0 until setTopMargin is called.
     */
    public OffsetYPullToRefreshScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initMarginParams();
    }

    private void initMarginParams() {
        post(new TopMarginInitializer(this));
    }

    public void setTopMargin(int topMargin) {
        this.maxTopMargin = topMargin;
        post(new TopMarginSetter(this, topMargin));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouchY is set only on ACTION_DOWN, so each move's delta is measured from
                // where the finger first touched.
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - lastTouchY;

                // 向上拖动时减小topMargin，限制在0到maxTopMargin之间
                if (delta < 0) {
                    float currentTopMargin = delta + marginParams.topMargin;
                    if (currentTopMargin >= maxTopMargin) {
                        if (marginParams.topMargin != maxTopMargin) {
                            marginParams.topMargin = maxTopMargin;
                            requestLayout();
                        }

                        break;
                    }
                    if (currentTopMargin <= 0) {
                        if (marginParams.topMargin != 0) {
                            marginParams.topMargin = 0;
                            requestLayout();
                        }
                        break;
                    }

                    if (currentTopMargin > marginParams.topMargin) {
                        marginParams.topMargin = (int) currentTopMargin -
                                marginParams.topMargin;
                    } else {
                        marginParams.topMargin = (int) currentTopMargin;
                    }

                    requestLayout();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Whenever the content is back at the top, the margin is set back to its maximum.
        if (getScrollY() <= 0) {
            marginParams.topMargin = maxTopMargin;
        }
    }
}
