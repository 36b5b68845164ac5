/*
 * Posted 1.5 s after the HomeSortView2 result to reload the HomeSortView3 categories through the
 * callback's fragment.
 */
package com.landanex.shop.ui.homepage;

class ProductRefreshRunnable implements Runnable {
    final HomeLoadCallback callback;

    ProductRefreshRunnable(HomeLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.homepage.productView.reloadCates();
    }
}
