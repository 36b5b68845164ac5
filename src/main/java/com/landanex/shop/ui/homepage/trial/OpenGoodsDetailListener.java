/*
 * Opens the goods detail screen for one recommended product shown on ActDetailActivity, passing
 * the product's skuId and saleId.
 */
package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.trial.ProdRecView;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;

class OpenGoodsDetailListener implements View.OnClickListener {
    final ActDetailActivity activity;
    private final ProdRecView productView;

    OpenGoodsDetailListener(ActDetailActivity activity, ProdRecView productView) {
        this.activity = activity;
        this.productView = productView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoodsDetialActivity.class);
        intent.putExtra("skuId", productView.getSkuId());
        intent.putExtra("saleId", productView.getSaleId());
        // fromWhat is the fixed value 3 for every product opened from this screen, alongside the
        // product's own ids.
        intent.putExtra("fromWhat", 3);
        activity.startActivity(intent);
    }
}
