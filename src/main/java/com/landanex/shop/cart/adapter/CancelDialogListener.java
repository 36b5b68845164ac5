/*
 * Reacts to the cancel confirmation dialog. The right button casts the adapter's context to
 * MyOrderActivity, shows a progress dialog on it and posts a cancel-order request built from the
 * order, with the reply parsed as BaseAPIResult. It then closes the dialog. The left button only
 * closes it.
 */
package com.landanex.shop.cart.adapter;

import android.app.Dialog;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;

class CancelDialogListener implements UpdateDialog.ButtonClickListener {

    final CancelClickListener outer;
    private final SoEntityView soEntity;

    CancelDialogListener(CancelClickListener outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        ((MyOrderActivity) outer.outer.context).showProgressDialog("正在取消订单");
        // The type token, response handler and request parameters are all set before doPost sends
        // the call.
        VolleyService.newInstance("https://api.acme.example/api/ec/so/v1/cancelOrder.htm").setTypeToken(new CancelResultTypeToken(this)).setResponse(new CancelOrderResponse(this)).setRequest(new CancelOrderRequest(this, soEntity)).doPost();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
