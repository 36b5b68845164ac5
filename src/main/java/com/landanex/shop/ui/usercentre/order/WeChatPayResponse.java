/*
 * Handles payment-parameter replies the same way WeChatPayCallback does, except that on success it
 * also keeps the prepay id in the activity's payInfo before starting payment. A bad reply or a
 * network failure shows a toast, opens MyOrderActivity and finishes the order screen.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.widget.Toast;

import com.landanex.shop.bean.order.WeChatPayParams;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.wechat.AlipayHelper;

class WeChatPayResponse implements IResponse {

    final OrderInfoActivity activity;

    WeChatPayResponse(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, String response, Object t) {
        handleWeChatPayParams(tag, response, (WeChatPayParams) t);
    }

    public void handleWeChatPayParams(String tag, String response,
                                      WeChatPayParams t) {
        WeChatPayParams weChatPayParams = null;
        if (t == null) {
            weChatPayParams = JsonUtil.fromJson(response,
                    WeChatPayParams.class);
        } else {
            weChatPayParams = t;
        }
        // A reply counts as success only with a non-null parse, status "200" and a non-empty
        // prepay id.
        if (weChatPayParams != null
                && weChatPayParams.getStatusCode() != null
                && weChatPayParams.getStatusCode().equals("200")
                && StringUtils.isNotEmpty(weChatPayParams.getPrepay_id())) {

            activity.couponCodeText = weChatPayParams.getPayInstId();
            // payInfo keeps the prepay id on the activity, besides passing it to startPay.
            activity.payInfo = weChatPayParams.getPrepay_id();
            AlipayHelper alipayHelper = new AlipayHelper();
            alipayHelper.startPay(activity, weChatPayParams.getPrepay_id());
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity,
                    MyOrderActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onFailure(String tag, int httpCode, String msg) {
        // Network failures leave the screen the same way a rejected reply does.
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity,
                MyOrderActivity.class));
        activity.finish();
    }
}
