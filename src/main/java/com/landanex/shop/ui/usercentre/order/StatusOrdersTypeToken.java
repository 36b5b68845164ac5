/*
 * Gson type token that makes the status-filtered order list request parse its response as an
 * OrderListBean.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.OrderListBean;

class StatusOrdersTypeToken extends  TypeToken<OrderListBean> {
    final OrderListFragment fragment;

    StatusOrdersTypeToken(OrderListFragment param) {
        super();
        fragment = param;
    }
}
