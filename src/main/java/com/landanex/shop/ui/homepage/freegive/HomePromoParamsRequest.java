/*
 * Builds the parameters for a home-list promotion request from the promo it was given: the stored
 * sid, the promo's gift SKU and key, and the current cart id.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * 促销详情参数
 */
class HomePromoParamsRequest implements IRequest {

    final FreeGiveHomeActivity activity;

    private final PromotionDefView promo;

    HomePromoParamsRequest(FreeGiveHomeActivity activity, PromotionDefView promo) {
        this.activity = activity;
        this.promo = promo;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        // sid and cartId are read when getParams runs, not when the request object is built.
        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("skuId", promo.getGiftSkuId());
        params.put("promoKey", promo.getKey());
        params.put("cartId", CartUtils.getCartId(activity));
        return params;
    }
}
