/*
 * Supplies a single parameter, the sid, taken from the adapter's sessionId field, which holds the
 * value last stored by deleteItems; CartDeleteCallback uses it for its follow-up cart GET.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SidParamsRequest implements IRequest {

    final CartDeleteCallback handler;

    SidParamsRequest(final CartDeleteCallback handler) {
        this.handler = handler;
    }

    @Override
    public HashMap<String, String> getParams(String requestUrl) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CartAdapter.SID, handler.parent.sessionId);
        return params;
    }
}
