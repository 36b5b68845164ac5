/*
 * Sends the detail screen's action button to a login-gated server check. The tag that
 * updateActionButton put on the button picks booking mode or buying mode.
 */
package com.landanex.shop.ui.homepage.booking;

import android.view.View;

import com.landanex.shop.util.LoginGuard;

class BookingButtonClickListener implements View.OnClickListener {

    final BookingDetailActivity activity;

    BookingButtonClickListener(BookingDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tag "0" is set in the booking window and submits with true. Tag "1" is set in the sale
        // window and submits with false. A null or other tag does nothing.
        final Object actionStatus = v.getTag();
        if (actionStatus != null) {
            if (LoginGuard.requireLogin(activity)) {
                if ("0".equals(actionStatus)) {
                    activity.checkLoginAndSubmit(true);
                } else if ("1".equals(actionStatus)) {
                    activity.checkLoginAndSubmit(false);
                }
            }
        }
    }
}
