/*
 * Each getParams call builds a new map holding just the session id fixed at construction; the url
 * argument is not read, so every endpoint using this request gets the same params.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * {@link IRequest} implementation whose only parameter is the {@code sid}.
 */
class SidRequest implements IRequest {
    final UserCenterFragment owner;
    private final String sid;

    SidRequest(UserCenterFragment owner, String sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", sid);
        return map;
    }
}
