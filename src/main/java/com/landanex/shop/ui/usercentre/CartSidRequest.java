package com.landanex.shop.ui.usercentre;

import java.util.HashMap;

/**
 * {@link com.landanex.shop.network.volley.IRequest} implementation that builds a
 * single-entry params map carrying the cart fragment's session id.
 */
class CartSidRequest implements com.landanex.shop.network.volley.IRequest {
    final CartFragment owner;

    CartSidRequest(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // sessionId is read when the params are built, so whatever the fragment holds then, null
        // included, is sent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", owner.sessionId);
        return map;
    }
}
