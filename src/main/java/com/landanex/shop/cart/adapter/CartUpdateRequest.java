/*
 * Supplies POST parameters for updating a cart line: the item ids, the product SKU, the checked
 * SKUs, a fixed call type and picture size, and sid when one is stored.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartUpdateRequest implements IRequest {
    final CartAdapter adapter;
    private final String cartItemIds;
    private final String prodSkuId;
    private final String checkSkuIds;

    CartUpdateRequest(CartAdapter adapter, String cartItemIds, String prodSkuId, String checkSkuIds) {
        this.adapter = adapter;
        this.cartItemIds = cartItemIds;
        this.prodSkuId = prodSkuId;
        this.checkSkuIds = checkSkuIds;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cartItemIds", cartItemIds);
        // Each call also writes the freshly read session id into adapter.sessionId, the field
        // CartDeleteRequest sends without reading SharedPrefs itself.
        adapter.sessionId = SharedPrefs.getInstance(adapter.context).getStringOrDefault(
                "sid", new String[]{""});
        if (StringUtils.isNotEmpty(adapter.sessionId)) {
            map.put("sid", adapter.sessionId);
        }
        map.put("prodSkuId", prodSkuId);
        map.put("callType", "app");
        map.put("picType", "medium");
        map.put("checkSkuIds", checkSkuIds);
        return map;
    }
}
