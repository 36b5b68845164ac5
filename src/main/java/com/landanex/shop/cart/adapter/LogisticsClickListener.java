/*
 * Opens LogisticsActivity for the tapped order, passing only its order number through a Bundle.
 */
package com.landanex.shop.cart.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.ui.usercentre.order.LogisticsActivity;

/**
 * 物流
 */
class LogisticsClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    private final SoEntityView soEntity;

    LogisticsClickListener(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, LogisticsActivity.class);
        Bundle bundle = new Bundle();
        // The String order number is stored under "soNo", and the logistics screen must read it by
        // that same key.
        bundle.putSerializable("soNo", soEntity.getSoNo());
        intent.putExtras(bundle);
        outer.context.startActivity(intent);
    }
}
