/*
 * Given to the HomeSortView section; each result it reports snaps the home scroll view back to the
 * top.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.listener.CouponSelectListener;

class ScrollResetCallback implements CouponSelectListener {
    final HomepageFragment homepage;

    ScrollResetCallback(HomepageFragment homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onResult(Object obj) {
        // scrollview回到最上面
        homepage.scrollView.scrollTo(0, 0);
    }
}
