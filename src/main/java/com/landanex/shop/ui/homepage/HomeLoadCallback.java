/*
 * When the HomeSortView2 section reports a result, this callback jumps the home scroll view to the
 * top and hides the progress dialog. It then staggers two reloads: HomeSortView after 1 s and the
 * HomeSortView3 categories after 1.5 s.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.listener.CouponSelectListener;

class HomeLoadCallback implements CouponSelectListener {
    final HomepageFragment homepage;

    HomeLoadCallback(HomepageFragment homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onResult(Object obj) {
        homepage.scrollView.scrollTo(0, 0);
        homepage.scrollView.postDelayed(new RecommendRefreshRunnable(this), 1000);
        homepage.scrollView.postDelayed(new ProductRefreshRunnable(this), 1500);
        homepage.hideProgressDialog();
    }
}
