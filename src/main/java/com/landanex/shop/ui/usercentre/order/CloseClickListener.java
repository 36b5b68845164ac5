/*
 * Close-button handler that finishes the order activity only while payInProgress is false; clicks
 * made during a payment step are ignored.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final OrderInfoActivity activity;

    CloseClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.payInProgress) {
            activity.finish();
        }
    }
}
