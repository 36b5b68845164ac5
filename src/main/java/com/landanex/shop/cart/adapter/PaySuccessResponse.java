/*
 * Handles the pre-payment check for an order. On success it starts the payment flow that matches
 * the order's pay type code. On failure, code 605 opens the payment-success dialog, and any other
 * code toasts the server message.
 */
package com.landanex.shop.cart.adapter;

import android.content.Intent;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.util.ToastUtils;

/**
 * 校验成功
 */
class PaySuccessResponse implements IResponse<Object> {

    private final SoEntityView soEntity;
    final OrderListAdapter outer;

    PaySuccessResponse(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onSuccess(String url, String result, Object data) {
        // Codes are compared case-sensitively. An unmatched code does nothing, and a null code
        // throws.
        if (soEntity.getPayTypeCode().equals("AliPay")) {
            outer.startOnlinePay(soEntity);
        } else if (soEntity.getPayTypeCode().equals("WeiXinPay")) {
            outer.startPay(soEntity);
        } else if (soEntity.getPayTypeCode().equals("unionPay")) {
            outer.payHelper.requestTnCode(soEntity.getId(),
                    soEntity.getSoNo(),
                    soEntity.getPayableTotal().doubleValue(),
                    soEntity.getPayTypeId());
        }
    }

    @Override
    public void onFailure(String url, int code, String errMsg) {
        if (code == 605) {
            //返回605时跳到支付成功的弹框
            Intent intentDialog = new Intent(outer.context, SettlePaySuccessDialogActivity.class);
            // Concatenation turns the pay total into text, or "null" if it is absent; the dialog
            // receives it together with the order number.
            intentDialog.putExtra("orderMoney", soEntity.getPayTotal() + "");
            intentDialog.putExtra("soNo", soEntity.getSoNo());
            outer.context.startActivity(intentDialog);
        } else {
            ToastUtils.showToast(errMsg + "");
        }
    }
}
