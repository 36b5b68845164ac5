/*
 * Builds the parameters for requesting a promotion's gift from the detail page: the stored session
 * id, the gift SKU and promo key from the activity's promo, and the cart id from CartUtils.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * 请求赠品参数
 */
class GiftDetailSidRequest implements IRequest {

    final FreeGiveDetailActivity activity;

    GiftDetailSidRequest(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        // activity.promo must be loaded before this request runs, since both the SKU and the key
        // come from it.
        params.put("skuId", activity.promo.getGiftSkuId());
        params.put("promoKey", activity.promo.getKey());
        params.put("cartId", CartUtils.getCartId(activity));
        return params;
    }
}
