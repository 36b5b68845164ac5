/*
 * Adds one recommended product to the cart when its item is clicked, by handing its SKU to the
 * done activity with the buy_now save type.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.bean.trial.ProdRecView;

/**
 * 点击加入购物车监听器
 */
class DoneProdClickListener implements View.OnClickListener {

    final FreeGiveDoneActivity.ProdRecAdapter holder;

    private final ProdRecView prod;

    DoneProdClickListener(FreeGiveDoneActivity.ProdRecAdapter holder, ProdRecView prod) {
        this.holder = holder;
        this.prod = prod;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to FreeGiveDoneActivity, so the adapter must be built with
        // that activity as its context.
        FreeGiveDoneActivity activity = (FreeGiveDoneActivity) holder.context;
        activity.addCartItem("buy_now", prod.getSkuId());
    }
}
