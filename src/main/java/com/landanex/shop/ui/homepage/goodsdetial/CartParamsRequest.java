/*
 * Carries a prebuilt parameter map to the cart GET request unchanged; baseUrl is ignored.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CartParamsRequest implements IRequest {
    private final HashMap params;

    /**
     * The map is kept by reference, so changes made to it before the request reads it are sent.
     */
    CartParamsRequest(HashMap paramHashMap) {
        this.params = paramHashMap;
    }

    @Override
    public HashMap<String, String> getParams(String baseUrl) {
        return this.params;
    }

}
