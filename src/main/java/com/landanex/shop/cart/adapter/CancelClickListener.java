/*
 * Handles a tap on an order's cancel button by opening a two-button confirmation dialog; the
 * dialog's buttons go to a CancelDialogListener built for this order, which sends the cancel
 * request.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.ui.common.UpdateDialog;

/**
 * 取消订单
 */
class CancelClickListener implements View.OnClickListener {
    final OrderListAdapter outer;
    private final SoEntityView soEntity;

    CancelClickListener(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onClick(View v) {
        // The button texts are set after construction. The right button ("是", yes) leads to
        // cancellation, and the left button ("否", no) only closes the dialog.
        UpdateDialog dialog = new UpdateDialog(outer.context, 2,
                "是否取消订单", "", new CancelDialogListener(this, soEntity), null);
        dialog.setButtonTexts("否", "是");
        dialog.show();
    }
}
