/*
 * Builds the parameters for saving a promotion's gift SKU into an existing cart as a single
 * non-main gift line. The SKU is read from the activity's loaded promo.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * 促销添加购物车参数
 */
class GiftCartParamsRequest implements IRequest {

    final FreeGiveDetailActivity activity;

    private final String cartId;

    GiftCartParamsRequest(FreeGiveDetailActivity activity, String cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the buy_now request, cartId and sid are always put, whatever values they hold.
        params.put("cartId", cartId);
        params.put("prodSkuId", activity.promo.getGiftSkuId());
        params.put("qty", "1");
        params.put("callType", "app");
        params.put("saveType", "gift");
        // isMain N together with saveType gift sets this line apart from the Y main items that
        // DoneBuyParamsRequest sends.
        params.put("isMain", "N");
        params.put("mainId", "");
        params.put("checkSkuIds", activity.promo.getGiftSkuId());
        params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
        return params;
    }
}
