package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * {@link IRequest} implementation for the unused-coupon list: empty paging values,
 * status "unuse" and a null key.
 */
class UnusedCouponRequest implements IRequest {
    final UserCenterFragment owner;
    private final String sid;

    UnusedCouponRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", sid);
        // page and pageSize go as empty strings, and key as a null value, which HashMap accepts.
        map.put("page", "");
        map.put("pageSize", "");
        map.put("status", "unuse");
        map.put("key", null);
        return map;
    }
}
