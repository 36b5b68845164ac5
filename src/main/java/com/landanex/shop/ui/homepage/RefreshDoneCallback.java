/*
 * Given to the banner view. On its result, this callback returns the home scroll view to the top,
 * loads HomeSortView2 hot sales and ends the pull-to-refresh spinner.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.listener.CouponSelectListener;

class RefreshDoneCallback implements CouponSelectListener {
    final HomepageFragment homepage;

    RefreshDoneCallback(HomepageFragment homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onResult(Object obj) {
        homepage.scrollView.scrollTo(0, 0);
        homepage.flashSaleView.loadHotSale();
        homepage.pullToRefresh.onRefreshComplete();
    }
}
