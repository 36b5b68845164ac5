/*
 * Posted 1 s after the HomeSortView2 result, so that the HomeSortView section loads its sales data
 * then.
 */
package com.landanex.shop.ui.homepage;

class RecommendRefreshRunnable implements Runnable {
    final HomeLoadCallback callback;

    RecommendRefreshRunnable(HomeLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.homepage.recommendView.loadSales();
    }
}
