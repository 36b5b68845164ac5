/*
 * On an anchor click, raises showOnSelect only while loadNextLevel starts any missing level loads,
 * then shows the address dialog straight away.
 */
package com.landanex.shop.ui.common;

import android.view.View;

class PickerClickListener implements View.OnClickListener {
    final AddressPicker picker;

    PickerClickListener(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }

    @Override
    public void onClick(View v) {
        this.picker.showOnSelect = true;
        this.picker.loadNextLevel();
        this.picker.dialog.show();
        this.picker.showOnSelect = false;
    }
}
