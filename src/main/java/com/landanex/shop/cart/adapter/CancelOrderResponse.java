/*
 * Handles the cancel-order reply. On success it hides the progress dialog on the order activity
 * and notifies the adapter's listener. On failure it shows a "cancel failed" toast and hides the
 * progress dialog.
 */
package com.landanex.shop.cart.adapter;

import android.widget.Toast;

import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;

class CancelOrderResponse implements IResponse {

    final CancelDialogListener outer;

    CancelOrderResponse(CancelDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String url, String result, Object data) {
        handleCancelResponse(url, result, (BaseAPIResult) data);
    }

    public void handleCancelResponse(String url, String result, BaseAPIResult apiResult) {
        // With no adapter context, the reply is ignored, so no dialog or listener is touched.
        if (outer.outer.outer.context == null) {
            return;
        }
        ((MyOrderActivity) outer.outer.outer.context).hideProgressDialog();
        // The listener is optional, and onResult receives null, so it gets no result data.
        if (outer.outer.outer.listener != null) {
            outer.outer.outer.listener.onResult(null);
        }
    }

    @Override
    public void onFailure(String url, int code, String errMsg) {
        Toast.makeText(outer.outer.outer.context, "订单取消失败", Toast.LENGTH_SHORT).show();
        ((MyOrderActivity) outer.outer.outer.context).hideProgressDialog();
    }
}
