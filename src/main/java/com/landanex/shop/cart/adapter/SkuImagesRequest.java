/*
 * Builds the parameters for a request that carries the checked SKU ids, a fixed app call type and
 * medium picture size; unlike the other cart requests here, it sends no session id.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SkuImagesRequest implements IRequest {
    final CartAdapter adapter;
    private final String checkSkuIds;

    SkuImagesRequest(CartAdapter adapter, String checkSkuIds) {
        this.adapter = adapter;
        this.checkSkuIds = checkSkuIds;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("callType", "app");
        map.put("picType", "medium");
        map.put("checkSkuIds", checkSkuIds);
        return map;
    }
}
