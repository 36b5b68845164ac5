/*
 * Records a tapped coupon row. It stores the row's position as the adapter's selection and passes
 * the coupon map to the adapter's listener. It then redraws the list so the selected icon moves to
 * that row.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

import java.util.HashMap;

class CouponClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    private final int position;
    private final HashMap coupon;

    CouponClickListener(CouponAdapter adapter, int position, HashMap coupon) {
        this.adapter = adapter;
        this.position = position;
        this.coupon = coupon;
    }

    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.listener.onCouponSelected(coupon);
        adapter.notifyDataSetChanged();
    }
}
