/*
 * Builds the POST form for the unfiltered order list request: the session id from shared
 * preferences, the page number, a fixed page size of 10 and a fixed comma-joined set of four
 * statuses. The URL passed to getParams is ignored.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class AllOrdersParams implements IRequest {
    final OrderListFragment fragment;
    private final int page;

    AllOrdersParams(OrderListFragment param, int i) {
        fragment = param;
        page = i;
    }

    @Override
    public HashMap<String, String> getParams(String dataUrl)
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // The session id is read from shared preferences each time the request is built, using the
        // fragment's activity as the context.
        hashmap.put("sid", SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"));
        hashmap.put("page", (new StringBuilder()).append(page).toString());
        // Keep this in step with the 10-row threshold in OrderListFragment.showOrders, which
        // treats any shorter page as the last one.
        hashmap.put("pageSize", "10");
        hashmap.put("statuss", "awaiting_pay,paid_up,processing,awaiting_refund");
        hashmap.put("callType", "app");
        hashmap.put("picType", "medium");
        return hashmap;
    }
}
