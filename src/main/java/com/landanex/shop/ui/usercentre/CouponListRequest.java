package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * {@link IRequest} implementation for the coupon list. Static params
 * page=1&pageSize=999&isAvailable=true with the {@code sid} from the ctor.
 */
class CouponListRequest implements IRequest {
    final UserCenterFragment owner;
    private final String sid;

    CouponListRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", sid);
        // Page 1 with pageSize 999 fetches the available list in a single page, so at most 999
        // coupons are counted.
        map.put("page", "1");
        map.put("pageSize", "999");
        map.put("isAvailable", "true");
        return map;
    }
}
