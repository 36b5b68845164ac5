/*
 * Runs as a task posted from OffsetYPullToRefreshScrollView, once layout params exist. It keeps a
 * reference to the view's MarginLayoutParams and starts the top margin at maxTopMargin.
 */
package com.landanex.shop.component;

import android.view.ViewGroup;

//布局参数可用后初始化topMargin
class TopMarginInitializer implements Runnable {
    final OffsetYPullToRefreshScrollView scrollView;

    TopMarginInitializer(OffsetYPullToRefreshScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Throws IllegalStateException when the parent supplies non-margin params, because margin
        // offsetting needs them.
        if (!(this.scrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            throw new IllegalStateException("父类非Margin View");
        }

        this.scrollView.marginParams = (ViewGroup.MarginLayoutParams) this.scrollView
                .getLayoutParams();

        this.scrollView.marginParams.topMargin = this.scrollView.maxTopMargin;
    }
}
