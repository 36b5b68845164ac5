/*
 * Builds the query parameters for one page of a product's sale reviews, as requested by
 * ShareOrderView.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class ShareOrderRequest implements IRequest {
    final ShareOrderView view;
    private final int pageNo;
    private final int pageSize;

    ShareOrderRequest(ShareOrderView shareorderview, int i, int j) {
        view = shareorderview;
        pageNo = i;
        pageSize = j;
    }

    @Override
    public HashMap<String, String> getParams(String s) {
        // A new map is built on each call; the argument is ignored.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("sid", "");
        // voteSid comes from the stored sid preference, while sid, soId, skuId and repleyType are
        // sent empty.
        hashmap.put("voteSid", SharedPrefs.getInstance(view.activity).getString("sid"));
        hashmap.put("soId", "");
        hashmap.put("prodId", view.prodId);
        hashmap.put("skuId", "");
        hashmap.put("type", "all");
        hashmap.put("repleyType", "");
        // Page number and size are sent as decimal strings, for example "2" and "10".
        hashmap.put("page", (new StringBuilder(String.valueOf(pageNo))).toString());
        hashmap.put("pageSize", (new StringBuilder(String.valueOf(pageSize))).toString());
        hashmap.put("callType", "app");
        hashmap.put("picType", "big");
        hashmap.put("includeReply", "Y");
        hashmap.put("includeVote", "Y");
        return hashmap;
    }
}
