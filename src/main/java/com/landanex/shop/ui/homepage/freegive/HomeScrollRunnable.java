/*
 * Scrolls the home activity's scrollView to its top each time it runs.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.widget.ScrollView;

/**
 * 滚动到顶部
 */
class HomeScrollRunnable implements Runnable {

    final FreeGiveHomeActivity activity;

    HomeScrollRunnable(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
