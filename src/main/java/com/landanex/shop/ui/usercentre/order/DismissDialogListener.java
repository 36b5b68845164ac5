/*
 * Single-button handler for the payment message dialog built in OrderListFragment.showPayMessage;
 * a click only closes the dialog and does nothing to the fragment.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class DismissDialogListener implements UpdateDialog.SingleButtonClickListener {
    final OrderListFragment fragment;

    DismissDialogListener(OrderListFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(Dialog dialog)
    {
        dialog.dismiss();
    }
}
