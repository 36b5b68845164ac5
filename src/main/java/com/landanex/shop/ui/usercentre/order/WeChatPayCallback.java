/*
 * Handles the reply to a payment-parameter request, using the parsed WeChatPayParams or parsing
 * the raw body. With a 200 status and a non-empty prepay id, it stores payInstId on the activity
 * and starts payment through AlipayHelper. Any other reply, and any network failure, shows a
 * failure toast, opens the order list and finishes the order screen.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.widget.Toast;

import com.landanex.shop.bean.order.WeChatPayParams;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.wechat.AlipayHelper;

class WeChatPayCallback implements IResponse {

    final OrderInfoActivity activity;

    WeChatPayCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, String response, Object t) {
        handleWeChatPayResult(tag, response, (WeChatPayParams) t);
    }

    public void handleWeChatPayResult(String tag, String response, WeChatPayParams t) {
        WeChatPayParams weChatPayParams = null;
        if (t == null) {
            weChatPayParams = JsonUtil.fromJson(response, WeChatPayParams.class);
        } else {
            weChatPayParams = t;
        }
        // All four checks must pass; a 200 status without a prepay id still counts as failure.
        if (weChatPayParams != null && weChatPayParams.getStatusCode() != null && weChatPayParams.getStatusCode().equals("200") && StringUtils.isNotEmpty(weChatPayParams.getPrepay_id())) {
            // payInstId is kept in couponCodeText before the payment starts.
            activity.couponCodeText = weChatPayParams.getPayInstId();
            AlipayHelper alipayHelper = new AlipayHelper();
            alipayHelper.startPay(activity, weChatPayParams.getPrepay_id());
        } else {
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(activity, "支付失败", 0).show();
            activity.startActivity(new Intent(activity, MyOrderActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onFailure(String tag, int httpCode, String msg) {
        // A network failure takes the same exit as a bad reply.
        Toast.makeText(activity, "支付失败", 0).show();
        activity.startActivity(new Intent(activity, MyOrderActivity.class));
        activity.finish();
    }
}
