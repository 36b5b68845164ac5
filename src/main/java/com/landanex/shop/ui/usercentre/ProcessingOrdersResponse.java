package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.order.OrderNum;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

/**
 * {@link IResponse} implementation for the processing-orders count query.
 */
class ProcessingOrdersResponse implements IResponse<Object> {
    final UserCenterFragment owner;

    ProcessingOrdersResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // Returns without updating badges when owner.validate is true for this code.
        // Otherwise the parsed OrderNum, which may be null, is passed to updateOrderBadges
        // unchecked.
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
