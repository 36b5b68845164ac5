/*
 * Hands a parameter map, given at construction and left unchanged, to a request made from
 * QuestionView.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ReviewParamsRequest implements IRequest {
    final QuestionView view;
    private final HashMap params;

    ReviewParamsRequest(QuestionView questionview, HashMap hashmap) {
        view = questionview;
        params = hashmap;
    }

    @Override
    public HashMap<String, String> getParams(String s) {
        return params;
    }
}
