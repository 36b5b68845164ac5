package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.order.OrderNum;
import com.landanex.shop.network.JsonUtil;

/**
 * {@link com.landanex.shop.network.volley.IResponse} implementation for the awaiting-pay
 * order-count query.
 */
class AwaitingPayResponse implements com.landanex.shop.network.volley.IResponse<Object> {
    final UserCenterFragment owner;

    AwaitingPayResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // Returns without updating badges when owner.validate is true for this code. Unlike
        // DoneOrdersResponse, there is no null or login check before updateOrderBadges.
        String status = JsonUtil.getStatusCode(responseString);
        if (owner.validate(status)) {
            return;
        }
        OrderNum orderNum = JsonUtil.fromJson(responseString, OrderNum.class);
        owner.updateOrderBadges(orderNum);
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
    }
}
