/*
 * Opens the goods detail screen for the product a list item currently shows, after logging an
 * analytics event.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.umeng.analytics.MobclickAgent;

class ItemClickListener2 implements View.OnClickListener {
    final SaleEntityItemView itemView;

    ItemClickListener2(SaleEntityItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v){
        MobclickAgent.onEvent(itemView.activity, "Homepage_AllWaterFall");

        Intent intent = new Intent(this.itemView.activity, GoodsDetialActivity.class);
        // briefView is read at tap time, so a rebound item opens its new product, and fromWhat is
        // always sent as 0.
        intent.putExtra("skuId", this.itemView.briefView.getId());
        intent.putExtra("saleId", this.itemView.briefView.getSaleId());
        intent.putExtra("fromWhat", 0);
        this.itemView.activity.startActivity(intent);
    }
}
