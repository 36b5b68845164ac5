/*
 * On a click, checks login through LoginGuard, then starts loading the promotion's details for the
 * gift claim unless the clicked view still carries a tag.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.util.LoginGuard;

/**
 * 调用加入购物车监听器
 */
class PromoAddClickListener implements View.OnClickListener {

    final FreeGiveHomeActivity.ActAdapter holder;

    private final PromotionDefView promo;

    PromoAddClickListener(FreeGiveHomeActivity.ActAdapter holder, PromotionDefView promo) {
        this.holder = holder;
        this.promo = promo;
    }

    @Override
    public void onClick(View v) {
        if (!LoginGuard.requireLogin(holder.activity)) {
            return;
        }
        // A non-null tag blocks a second load; the home responses clear it when a request fails.
        if (v.getTag() == null) {
            holder.activity.loadPromotionDetail(v, promo.getId());
        }
    }
}
