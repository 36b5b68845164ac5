/*
 * Passed to OrderListAdapter as its callback. Any result, whatever obj is, reloads the order list
 * from page 1 in replace mode without showing the loading dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.listener.CouponSelectListener;

class ReloadCallback implements CouponSelectListener {
    final OrderListFragment fragment;

    ReloadCallback(OrderListFragment param) {
        fragment = param;
    }

    @Override
    public void onResult(Object obj)
    {
        fragment.loadMode = 0;
        fragment.page = 1;
        fragment.loadOrders(1);
    }
}
