/*
 * Builds the POST form for a status-filtered order list. It has the same fields as the unfiltered
 * request, except that statuss carries the fragment's own status argument.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class StatusOrdersParams implements IRequest {
    final OrderListFragment fragment;
    private final int page;

    StatusOrdersParams(OrderListFragment param, int i) {
        fragment = param;
        page = i;
    }
    
    @Override
    public HashMap<String, String> getParams(String dataUrl)
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("sid", SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"));
        hashmap.put("page", (new StringBuilder()).append(page).toString());
        hashmap.put("pageSize", "10");
        // Read when the request is built, so it is whatever status holds at that moment; it is
        // null if the argument bundle lacked the key.
        hashmap.put("statuss", fragment.status);
        hashmap.put("callType", "app");
        hashmap.put("picType","medium");
        return hashmap;
    }
}
