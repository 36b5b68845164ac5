/*
 * When run, sets the pager's scroll state to 0 and then repopulates its pages.
 */
package com.landanex.shop.ui.common;

class ScrollResetRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollResetRunnable(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    @Override
    public void run() {
        this.pager.setScrollState(0);
        this.pager.populate();
    }
}
