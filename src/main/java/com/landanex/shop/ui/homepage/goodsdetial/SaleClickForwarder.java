/*
 * Routes an option view's click, as a SkuSelectDialog.OnClickCallback, to the dialog's
 * onOptionClick.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;

class SaleClickForwarder
        implements com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog.OnClickCallback {

    final SkuSelectDialog dialog;

    SaleClickForwarder(SkuSelectDialog skuselectdialog) {
        dialog = skuselectdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onOptionClick(view);
    }
}
