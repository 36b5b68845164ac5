/*
 * Builds the parameters for the awaiting-pay order count. Each call creates a new map with statuss
 * set to awaiting_pay and the session id fixed at construction; the url argument is not read.
 */
package com.landanex.shop.ui.usercentre;

import java.util.HashMap;

/**
 * {@link com.landanex.shop.network.volley.IRequest} implementation for the awaiting-pay
 * order-count query.
 */
class AwaitingPayRequest implements com.landanex.shop.network.volley.IRequest {
    final UserCenterFragment owner;
    private final String sid;

    AwaitingPayRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("statuss", "awaiting_pay");
        map.put("sid", sid);
        return map;
    }
}
