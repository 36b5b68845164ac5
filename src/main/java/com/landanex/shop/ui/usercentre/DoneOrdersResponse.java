package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.order.OrderNum;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.util.LoginGuard;

/**
 * {@link com.landanex.shop.network.volley.IResponse} implementation for the done-orders
 * query. The badges are only updated after the {@code LoginGuard} check passes.
 */
class DoneOrdersResponse implements com.landanex.shop.network.volley.IResponse<Object> {
    final UserCenterFragment owner;

    DoneOrdersResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // Returns early when owner.validate is true. Of the three order-count responses, only
        // this one skips a null parse result and checks login; if requireLogin is false, nothing
        // is updated.
        String status = JsonUtil.getStatusCode(responseString);
        if (owner.validate(status)) {
            return;
        }
        OrderNum orderNum = JsonUtil.fromJson(responseString, OrderNum.class);
        if (orderNum != null) {
            if (!LoginGuard.requireLogin(owner.getActivity())) {
                return;
            }
            owner.updateOrderBadges(orderNum);
        }
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
    }
}
