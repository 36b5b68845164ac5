/*
 * Opens EvaluateOrderActivity for the tapped order, passing the whole order object in a Bundle.
 */
package com.landanex.shop.cart.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.ui.usercentre.EvaluateOrderActivity;

/**
 * 评价
 */
class EvaluateClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    private final SoEntityView soEntity;

    EvaluateClickListener(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, EvaluateOrderActivity.class);
        Bundle bundle = new Bundle();
        // The order travels as a Serializable extra under "soEntityView", and the evaluate screen
        // must read it by that same key.
        bundle.putSerializable("soEntityView", soEntity);
        intent.putExtras(bundle);
        outer.context.startActivity(intent);
    }
}
