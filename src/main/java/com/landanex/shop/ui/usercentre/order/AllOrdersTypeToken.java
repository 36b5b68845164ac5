/*
 * Gson type token that makes the unfiltered order list request parse its response as an
 * OrderListBean.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.OrderListBean;

class AllOrdersTypeToken extends TypeToken<OrderListBean> {
    final OrderListFragment fragment;

    AllOrdersTypeToken(OrderListFragment param) {
        super();
        fragment = param;
    }
}
