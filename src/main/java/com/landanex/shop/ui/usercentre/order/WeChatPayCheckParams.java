/*
 * Gives the payment check request one parameter, payInstId, taken from the fragment's adapter
 * through the receiver when the request is built, so it reflects the adapter's payment at that
 * moment.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class WeChatPayCheckParams implements IRequest {
     final OrderListFragment.PayResultReceiver receiver;

    WeChatPayCheckParams(OrderListFragment.PayResultReceiver param) {
        receiver = param;
    }

   
    @Override
    public HashMap<String, String> getParams(String dataUrl) {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("payInstId", receiver.fragment.adapter.getPayInstId());
        return hashmap;
    }

}
