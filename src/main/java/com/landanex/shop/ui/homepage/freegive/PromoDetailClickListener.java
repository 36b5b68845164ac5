/*
 * Opens FreeGiveDetailActivity for the row's promotion when clicked, passing its id under act_id.
 * When showDetail is false, the click does nothing.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.PromotionDefView;

/**
 * 跳转到活动详情监听器
 */
class PromoDetailClickListener implements View.OnClickListener {

    /**
     * 是否是跳转到活动详情
     */
    private final boolean showDetail;
    final FreeGiveHomeActivity.ActAdapter holder;

    private final PromotionDefView promo;

    PromoDetailClickListener(FreeGiveHomeActivity.ActAdapter holder, boolean showDetail, PromotionDefView promo) {
        this.holder = holder;
        this.showDetail = showDetail;
        this.promo = promo;
    }

    @Override
    public void onClick(View v) {
        if (showDetail) {   //跳转到活动详情
            Intent intent = new Intent(holder.activity, FreeGiveDetailActivity.class);
            // The detail page must read the promotion id under the act_id key to load its data.
            intent.putExtra("act_id", promo.getId());
            holder.activity.startActivity(intent);
        }
    }
}
