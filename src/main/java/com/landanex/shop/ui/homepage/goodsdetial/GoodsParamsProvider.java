/*
 * Supplies the parameters for a goods request: the stored session id plus the SKU and product ids
 * currently held by the activity's SKU fragment.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class GoodsParamsProvider implements IRequest {
    final GoodsDetialActivity activity;

    GoodsParamsProvider(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        SharedPrefs sp = SharedPrefs.getInstance(activity);
        String sid = sp.getString2("sid");
        hashmap.put("sid", sid);
        // Reads the fragment when the request is built, so the fragment must exist by then.
        hashmap.put("skuId",
                activity.skuFragment.selectedSkuId);
        hashmap.put("prodId",
                activity.skuFragment.productId);
        return hashmap;
    }
}
