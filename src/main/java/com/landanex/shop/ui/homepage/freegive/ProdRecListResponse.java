/*
 * Fills the done page's recommendation adapter with the loaded products, then starts the site
 * template load, so the two requests run one after the other.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.trial.ProdRecView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

/**
 * 加载推荐商品响应
 */
class ProdRecListResponse implements IResponse {

    final FreeGiveDoneActivity activity;

    ProdRecListResponse(FreeGiveDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        ArrayList<ProdRecView> list = (ArrayList<ProdRecView>) object;
        onListLoaded(key, json, list);
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
    }

    public void onListLoaded(String key, String json, ArrayList<ProdRecView> list) {
        // A null or empty list leaves the adapter's items as they were.
        if (list != null && list.size() > 0) {
            activity.recAdapter.setItems(list);
        }
        // loadSiteTemplate runs after any successful reply, even an empty list, while a failed
        // request skips it.
        activity.loadSiteTemplate();
    }
}
