/*
 * Supplies the hot-sale query map prepared by HomeSortView2, returning that same map for any URL.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class HotSaleParamsRequest implements IRequest {
    final HomeSortView2 homeView;
    private final HashMap params;

    HotSaleParamsRequest(HomeSortView2 homeView, HashMap params) {
        this.homeView = homeView;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String httpUrl){
        return this.params;
    }
}
