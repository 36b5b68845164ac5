/*
 * Handles the create-order reply. The body is always parsed from the raw response, ignoring the
 * passed object, and stored as the activity's createOrder. A 200 status hands control to the
 * activity's handleCreatedOrder, while any other status or any exception clears payInProgress and
 * shows an order-number failure toast. Network failures also clear the flag: HTTP 421 messages
 * become coupon error toasts, and other codes go to the shared error hint.
 */
package com.landanex.shop.ui.usercentre.order;

import android.widget.Toast;

import com.landanex.shop.bean.cart.CreateOrder;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

class CreateOrderResponse implements IResponse {

    final OrderInfoActivity activity;

    CreateOrderResponse(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, String response, Object t) {
        handleCreateOrder(tag, response, (CreateOrder) t);
    }

    public void handleCreateOrder(String tag, String response, CreateOrder t) {
        try {
            // 创建订单成功
            CreateOrder parsed = JsonUtil.fromJson(response, CreateOrder.class);
            // an unreadable reply leaves an empty order, not null, for the next pay press
            activity.createOrder = parsed != null ? parsed : new CreateOrder();

            // The status must be exactly "200"; a null status takes the failure branch.
            if (activity.createOrder != null
                    && activity.createOrder.getStatusCode() != null
                    && activity.createOrder.getStatusCode().equals("200")) {
                activity.handleCreatedOrder();
            } else {
                activity.payInProgress = false;
                Toast.makeText(activity, "订单编号生成失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An exception thrown by parsing or by handleCreatedOrder gets the same reset and
            // toast as a bad status.
            activity.payInProgress = false;
            Toast.makeText(activity, "订单编号生成失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String tag, int httpCode, String msg) {
        // The flag is cleared first on every failure path, so the user can press pay again or
        // close the screen.
        activity.payInProgress = false;
        // 421优惠券
        if (httpCode == 421) {
            // For 421, msg carries the coupon problem. "userup", "invalid" and any unlisted value
            // all show the invalid-number toast; the other listed values each have their own
            // message.
            if ("userup".equals(msg)) {
                Toast.makeText(activity, "优惠券号码无效",
                        Toast.LENGTH_SHORT).show();
            } else if ("used".equals(msg)) {
                Toast.makeText(activity, "优惠券已使用", Toast.LENGTH_SHORT)
                        .show();
            } else if ("expiration".equals(msg)) {
                Toast.makeText(activity, "优惠券已过期", Toast.LENGTH_SHORT)
                        .show();
            } else if ("deleted".equals(msg)) {
                Toast.makeText(activity, "优惠券已删除", Toast.LENGTH_SHORT)
                        .show();
            } else if ("invalid".equals(msg)) {
                Toast.makeText(activity, "优惠券号码无效",
                        Toast.LENGTH_SHORT).show();
            } else if ("user_error".equals(msg)) {
                Toast.makeText(activity, "该优惠券未绑定到您的账户中",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "优惠券号码无效",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every code other than 421 goes to VolleyHelper's shared error hint.
            VolleyHelper.handleErrorHint(httpCode, msg);
        }
    }
}
