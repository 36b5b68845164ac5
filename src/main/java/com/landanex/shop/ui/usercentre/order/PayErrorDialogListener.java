/*
 * Single-button dialog handler that opens MyOrderActivity, finishes the order activity and then
 * dismisses the dialog, the same steps PayCancelDialogListener takes.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;

class PayErrorDialogListener implements UpdateDialog.SingleButtonClickListener {

    final OrderInfoActivity activity;

    PayErrorDialogListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.startActivity(new Intent(activity,
                MyOrderActivity.class));
        activity.finish();
        dialog.dismiss();
    }

}
