/*
 * Passes the UnionPayHelper result back to the order screen. Success goes to the activity's
 * onPaySuccess; failure shows a one-button "payment failed" dialog whose button opens the order
 * list.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.util.pay.UnionPayHelper;

class OrderPayResultCallback implements UnionPayHelper.PayResultCallback {

    final OrderInfoActivity activity;

    OrderPayResultCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        this.activity.onPaySuccess();
    }

    @Override
    public void onPayFailure() {
        UpdateDialog orderStatusDialog = new UpdateDialog(activity, 1,
                "支付失败", "", null, new PayFailedDialogListener(this));
        // The dialog ignores the back key and outside touches, so its button is the only way to
        // close it.
        orderStatusDialog.setCancelable(false);
        orderStatusDialog.setCanceledOnTouchOutside(false);
        orderStatusDialog.setSingleButtonText(activity.getString(R.string.sure));
        orderStatusDialog.show();
    }
}
