/*
 * Dialog button handler that starts MyOrderActivity, finishes the order screen so back does not
 * return to it, then dismisses the dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;

class PayCancelDialogListener implements UpdateDialog.SingleButtonClickListener {

    final OrderInfoActivity activity;

    PayCancelDialogListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        this.activity.startActivity(new Intent(activity,
                MyOrderActivity.class));
        this.activity.finish();
        dialog.dismiss();
    }
}
