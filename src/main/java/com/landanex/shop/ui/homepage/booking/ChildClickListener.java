/*
 * Click handler for pager children. It maps the pager's current position onto the appointment list
 * and opens booking detail only for an "actived" entry.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.booking.AppointDefView;

import java.util.List;

class ChildClickListener implements View.OnClickListener {

    final ChildClickBinder parent;
    private final List appointList;

    ChildClickListener(ChildClickBinder parent, List appointList){
        this.parent = parent;
        this.appointList = appointList;
    }

    @Override
    public void onClick(View v) {
        final int rawIndex = parent.activity.viewPager.getCurrentPosition();
        // The modulo keeps a growing position inside the list, so position 7 with 3 items picks
        // index 1. An empty list throws on the division.
        final int index = rawIndex % appointList.size();
        AppointDefView appointDefView = (AppointDefView) appointList.get(index);
        if ("actived".equals(appointDefView.getStatus())) {
            parent.activity.startActivity(new Intent(parent.activity, BookingDetailActivity.class));
        }
    }

}
