/*
 * Runnable that gives every current child of the activity's viewPager a ChildClickListener sharing
 * the appointment list. Children added after it runs get no listener.
 */
package com.landanex.shop.ui.homepage.booking;

import android.view.View;

import java.util.List;

class ChildClickBinder implements Runnable {

    final BookingActivity activity;
    private final List appointList;

    ChildClickBinder(BookingActivity activity, List appointList){
        this.activity = activity;
        this.appointList = appointList;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.viewPager.getChildCount(); ++i) {
            View childAt = activity.viewPager.getChildAt(i);
            childAt.setOnClickListener(new ChildClickListener(this, appointList));
        }
    }

}
