/*
 * Writes a top margin into the scroll view's margin params when run. It is posted after the
 * initializer that every constructor queues, so marginParams is already set by then.
 */
package com.landanex.shop.component;

class TopMarginSetter implements Runnable {
    final OffsetYPullToRefreshScrollView scrollView;

    private final int topMargin;

    TopMarginSetter(OffsetYPullToRefreshScrollView scrollView, int topMargin) {
        this.scrollView = scrollView;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        scrollView.marginParams.topMargin = this.topMargin;
    }
}
