/*
 * Click handler that opens the booking detail screen only when the first entry of the supplied
 * appointment list has status "actived". Any other status does nothing.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.booking.AppointDefView;

import java.util.List;

class AppointClickListener implements View.OnClickListener {

    final BookingActivity activity;
    private final List appointList;

    AppointClickListener(BookingActivity activity, List appointList){
        this.activity = activity;
        this.appointList = appointList;
    }

    @Override
    public void onClick(View v) {
        // Always reads index 0, so the list must be non-empty. An empty list throws here.
        AppointDefView appointDefView = (AppointDefView) appointList.get(0);
        String appointDefStatus = appointDefView.getStatus();
        if ("actived".equals(appointDefStatus)) {
            activity.startActivity(new Intent(activity, BookingDetailActivity.class));
        }
    }
}
