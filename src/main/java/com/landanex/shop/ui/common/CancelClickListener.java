/*
 * Dismisses the address dialog without calling the selection listener, so ids and texts keep their
 * current values.
 */
package com.landanex.shop.ui.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AddressPicker picker;

    CancelClickListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
