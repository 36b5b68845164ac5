/*
 * Handles a tap on an order's pay button by recording the row position in the adapter and asking
 * it to query the payment state through queryPayResult. For the "WeiXinPay" code, it first
 * registers the app with the WeChat helper and stops with a not-supported notice if payment is
 * unavailable. Nothing happens when the order has no pay type code.
 */
package com.landanex.shop.cart.adapter;

import android.app.Activity;
import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.wechat.WeChatPayHelper;

/**
 * 支付方式点击
 */
class PayTypeClickListener implements View.OnClickListener {

    private final int position;
    final OrderListAdapter outer;
    private final SoEntityView soEntity;

    PayTypeClickListener(OrderListAdapter outer, int position, SoEntityView soEntity) {
        this.outer = outer;
        this.position = position;
        this.soEntity = soEntity;
    }

    @Override
    public void onClick(View v) {

        outer.position = position;
        String payTypeCode = soEntity.getPayTypeCode();
        if (StringUtils.isNotEmpty(payTypeCode)) {
            if (payTypeCode.equals("WeiXinPay")) {
                WeChatPayHelper.getInstance(outer.context).registerApp(((Activity) outer.context));
                if (!WeChatPayHelper.getInstance(outer.context).isPaySupported()) {
                    WeChatPayHelper.getInstance(outer.context).showNotSupported(((Activity) outer.context));
                    return;
                }
            }
            outer.queryPayResult(soEntity);
        }
    }
}
