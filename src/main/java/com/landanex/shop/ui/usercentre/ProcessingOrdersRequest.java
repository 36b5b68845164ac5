/*
 * Builds the parameters for the count of orders that are processing or paid up. statuss is one
 * comma-joined value, processing,paid_up, sent with the session id fixed at construction; each
 * call returns a new map.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * {@link IRequest} implementation for the count of processing and paid-up orders.
 */
class ProcessingOrdersRequest implements IRequest {
    final UserCenterFragment owner;
    private final String sid;

    ProcessingOrdersRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("statuss", "processing,paid_up");
        map.put("sid", sid);
        return map;
    }
}
