/*
 * Handles a pull from the top by reloading ads in the banner view, in its adView, and in the
 * HomeSortView2 banner when present. Ending the spinner is left to RefreshDoneCallback, which was
 * given to bannerView and calls onRefreshComplete.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.ui.common.VerticalScrollView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.util.StringUtils;

class PullRefreshListener implements PullToRefreshView.OnRefreshListener<VerticalScrollView> {
    final HomepageFragment homepage;

    PullRefreshListener(HomepageFragment homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onRefresh(PullToRefreshView<VerticalScrollView> refreshView) {
        if (StringUtils.isNotEmpty(homepage.bannerView)) homepage.bannerView.loadAds();
        if (StringUtils.isNotEmpty(homepage.bannerView.adView)) homepage.bannerView.adView.loadAds();
        if (null != homepage.flashSaleView.bannerView) homepage.flashSaleView.bannerView.loadAds();
    }
}
