package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.OrderListBean;

class ParseOrderListTypeToken extends  com.a.a.g<OrderListBean> {
    final OrderListFragment owner;

    ParseOrderListTypeToken(OrderListFragment fragment) {
        super();
        owner = fragment;
    }
}
