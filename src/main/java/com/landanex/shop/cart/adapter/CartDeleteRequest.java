/*
 * Supplies the POST parameters for deleting cart items. It sends the item ids to remove, the SKUs
 * that stay checked, a fixed app call type and medium picture size, and the session id when the
 * adapter holds a non-empty one.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartDeleteRequest implements IRequest {
    final CartAdapter adapter;
    private final String cartItemIds;
    private final String checkSkuIds;

    CartDeleteRequest(CartAdapter adapter, String cartItemIds, String checkSkuIds) {
        this.adapter = adapter;
        this.cartItemIds = cartItemIds;
        this.checkSkuIds = checkSkuIds;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("callType", "app");
        map.put("picType", "medium");
        map.put("cartItemIds", cartItemIds);
        map.put("checkSkuIds", checkSkuIds);
        // Unlike CartUpdateRequest, this does not reload sid from SharedPrefs; it sends whatever
        // adapter.sessionId already holds.
        if (StringUtils.isNotEmpty(adapter.sessionId)) {
            map.put("sid", adapter.sessionId);
        }
        return map;
    }
}
