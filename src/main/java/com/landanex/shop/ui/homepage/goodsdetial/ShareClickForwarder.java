/*
 * Same routing as the sale forwarder: the tapped view goes to the owning dialog's onOptionClick.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;

class ShareClickForwarder
        implements com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog.OnClickCallback {

    final SkuSelectDialog dialog;


    ShareClickForwarder(SkuSelectDialog skuselectdialog) {
        dialog = skuselectdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onOptionClick(view);
    }
}
