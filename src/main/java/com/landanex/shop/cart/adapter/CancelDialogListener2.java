/*
 * Negative-button handler for the cart's delete confirmation dialog; it only closes the dialog and
 * leaves the cart unchanged.
 */
package com.landanex.shop.cart.adapter;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final CartAdapter adapter;

    CancelDialogListener2(final CartAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
