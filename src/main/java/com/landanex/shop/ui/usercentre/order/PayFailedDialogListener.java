/*
 * Button handler for the payment-failed dialog. It reaches the activity through the
 * OrderPayResultCallback that created it, opens MyOrderActivity, finishes the order screen and
 * dismisses the dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;

class PayFailedDialogListener implements UpdateDialog.SingleButtonClickListener {

    final OrderPayResultCallback callback;

    PayFailedDialogListener(OrderPayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(Dialog dialog) {
        callback.activity.startActivity(new Intent(callback.activity,
                MyOrderActivity.class));
        callback.activity.finish();
        dialog.dismiss();
    }
}
