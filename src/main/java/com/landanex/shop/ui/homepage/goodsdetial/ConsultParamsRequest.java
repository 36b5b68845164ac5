/*
 * Hands a parameter map, given at construction, to a network request made from SkuSelectDialog.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ConsultParamsRequest implements IRequest {
    final SkuSelectDialog dialog;
    private final HashMap params;

    ConsultParamsRequest(SkuSelectDialog skuselectdialog, HashMap hashmap) {
        dialog = skuselectdialog;
        params = hashmap;
    }

    @Override
    public HashMap<String, String> getParams(String s) {
        return params;
    }
}
