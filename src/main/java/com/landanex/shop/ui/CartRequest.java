/*
 * Supplies the parameters for the cart fetch that Welcome.loadCart sends: the cart id and session
 * id given at construction, plus a fixed callType.
 */
package com.landanex.shop.ui;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CartRequest implements IRequest {
    final Welcome welcome;
    private final String cartId;
    private final String sid;

    CartRequest(Welcome welcome, String cartId, String sid) {
        this.welcome = welcome;
        this.cartId = cartId;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // The url argument is ignored, so every request using this object gets the same three
        // entries.
        HashMap<String, String> cartParams = new HashMap<String, String>();
        cartParams.put("cartId", cartId);
        cartParams.put("sid", sid);

        cartParams.put("callType", "app");

        return cartParams;
    }
}
