/*
 * Hands a parameter map, given at construction, to a question request made from QuestionView.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class QaParamsRequest implements IRequest {
    private final HashMap params;
    final QuestionView view;

    QaParamsRequest(QuestionView questionview, HashMap hashmap) {
        view = questionview;
        params = hashmap;
    }

    @Override
    public HashMap<String, String> getParams(String s) {
        return params;
    }
}
