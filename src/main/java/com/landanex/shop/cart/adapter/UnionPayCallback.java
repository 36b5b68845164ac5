/*
 * Receives the result of the UnionPay transaction-number request. On success it toasts and starts
 * payment with that number through the adapter's payHelper; on failure it shows the tn failure
 * string.
 */
package com.landanex.shop.cart.adapter;

import com.landanex.shop.R;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.pay.UnionPayHelper;

/**
 * 银联支付回调
 */
class UnionPayCallback implements UnionPayHelper.TnCallback {

    final OrderListAdapter outer;

    UnionPayCallback(OrderListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onTnReceived(String tn) {
        ToastUtils.showToast("订单生成成功");
        outer.payHelper.pay(tn);
    }

    @Override
    public void onTnFailure() {
        ToastUtils.showToast(R.string.union_pay_tn_failure);
    }
}
