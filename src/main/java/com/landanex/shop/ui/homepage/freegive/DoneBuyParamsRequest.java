/*
 * Builds the form parameters for a one-unit cart save of a single SKU from FreeGiveDoneActivity.
 * The saveType it is given selects between adding to the cart and buying directly.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

/**
 * 购物车操作参数
 */
class DoneBuyParamsRequest implements IRequest {

    final FreeGiveDoneActivity activity;
    private final String saveType;   //操作类型 buy_now=加入购物车  direct=直接购买
    private final String cartId;
    private final String skuId;

    DoneBuyParamsRequest(FreeGiveDoneActivity activity, String saveType, String cartId, String skuId) {
        this.activity = activity;
        this.saveType = saveType;
        this.cartId = cartId;
        this.skuId = skuId;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        HashMap<String, String> params = new HashMap<>();

        // Only buy_now sends the existing cart id; for direct, the cartId key is left out
        // entirely.
        if (saveType.equals("buy_now")) {
            params.put("cartId", cartId);
        }
        // The same SKU is sent as both the product and the checked SKU. Quantity is fixed at one
        // and the line is marked as the main item.
        params.put("prodSkuId", skuId);
        params.put("qty", "1");
        params.put("callType", "app");
        params.put("saveType", saveType);
        params.put("isMain", "Y");
        params.put("mainId", "");
        params.put("checkSkuIds", skuId);
        // sid is read from SharedPrefs and added only when non-empty, so a missing session sends
        // no sid key at all.
        if (StringUtils.isNotEmpty(SharedPrefs.getInstance(activity.context).getString2("sid"))) {
            params.put("sid", SharedPrefs.getInstance(activity.context).getString2("sid"));
        }
        return params;
    }
}
