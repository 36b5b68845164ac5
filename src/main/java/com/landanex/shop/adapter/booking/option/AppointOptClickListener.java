/*
 * Toggles the checked state of one option row on tap and repaints only that row, without notifying
 * the whole list.
 */
package com.landanex.shop.adapter.booking.option;

import android.view.View;

class AppointOptClickListener implements View.OnClickListener {

    private final int position;
    private final View convertView;
    final AppointOptAdapter owner;

    AppointOptClickListener(AppointOptAdapter appointOptAdapter, int position, View convertView) {

        this.owner = appointOptAdapter;
        this.position = position;
        this.convertView = convertView;
    }

    @Override
    public void onClick(View view) {
        // An absent entry reads as false, so the first tap checks the row and the second unchecks
        // it.
        this.owner.checkedStates.put(this.position, !this.owner.checkedStates.get(this.position));
        this.owner.updateItemBackground(this.convertView, this.position);
    }
}
