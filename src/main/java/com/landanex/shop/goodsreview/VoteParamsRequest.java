/*
 * Supplies the vote form fields built by voteReview to the Volley request; getParams ignores the
 * url and returns the same map on each call.
 */
package com.landanex.shop.goodsreview;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class VoteParamsRequest implements IRequest {
    final GoodsReviewAdapter adapter;
    private final HashMap params;

    VoteParamsRequest(GoodsReviewAdapter adapter, HashMap params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return params;
    }
}
