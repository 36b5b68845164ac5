/*
 * Supplies the POST body for a like request: a single rcId parameter carrying the collect item's
 * id. The url passed to getParams does not change the result.
 */
package com.landanex.shop.adapter.booking.option;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class LikeParamsRequest implements IRequest {

    private final String collectId;
    final RushCollectAdapter owner;

    LikeParamsRequest(RushCollectAdapter rushCollectAdapter, String collectId) {

        this.owner = rushCollectAdapter;
        this.collectId = collectId;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rcId", collectId);
        return params;
    }
}
