/*
 * Reports the three names shown in the dialog, not their ids, to the selection listener when one
 * is set, then closes the dialog. Callers read the ids through AddressPicker's getters.
 */
package com.landanex.shop.ui.common;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AddressPicker picker;

    ConfirmClickListener(AddressPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.picker.listener != null) {
            this.picker.listener.onConfirm(this.picker.provinceView.getText().toString(), this.picker.cityView
                    .getText().toString(), this.picker.regionView.getText().toString());
        }
        dialog.dismiss();
    }
}
