/*
 * Supplies the parameters for a trade request: the order number, trade type "APP" and call type
 * "app". Unlike the other requests here, it sends no session id.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class PayTradeRequest implements IRequest {
    private final SoEntityView soEntity;
    final OrderListAdapter outer;

    PayTradeRequest(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("soNo", soEntity.getSoNo());
        params.put("tradeType", "APP");
        params.put("callType","app");
        return params;
    }
}
