package com.landanex.shop.ui.usercentre;

import java.util.HashMap;

/**
 * {@link com.landanex.shop.network.volley.IRequest} implementation for the count of done
 * orders that have not been reviewed yet.
 */
class DoneOrdersRequest implements com.landanex.shop.network.volley.IRequest {
    final UserCenterFragment owner;
    private final String sid;

    DoneOrdersRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // Both done statuses go comma-separated under "statuss". reviewStatus "none" restricts the
        // count to orders not yet reviewed.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("statuss", "done,completed");
        map.put("sid", sid);
        map.put("reviewStatus", "none");
        return map;
    }
}
