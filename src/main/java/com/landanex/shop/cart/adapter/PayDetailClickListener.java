/*
 * Forwards a tap to the adapter's addToCart for this row's order; all the work happens in the
 * adapter.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;

class PayDetailClickListener implements View.OnClickListener {

    private final SoEntityView soEntity;
    final OrderListAdapter outer;

    PayDetailClickListener(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onClick(View v) {
        outer.addToCart(soEntity);
    }
}
