/*
 * Gson type token that handleOrdersResponse uses to parse raw JSON into an OrderListBean when no
 * parsed bean arrives.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.OrderListBean;

class ParseOrderListTypeToken extends  com.google.gson.reflect.TypeToken<OrderListBean> {
    final OrderListFragment owner;

    ParseOrderListTypeToken(OrderListFragment fragment) {
        super();
        owner = fragment;
    }
}
