/*
 * Passes each click from the SKU selection dialog, unchanged, to the summary fragment's option
 * handler.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;

class ButtonClickForwarder implements SkuSelectDialog.OnClickCallback {
    final GoodsSummaryFragment owner;

    ButtonClickForwarder(GoodsSummaryFragment goodssummaryfragment) {
        owner = goodssummaryfragment;
    }

    public void onClick(View view) {
        owner.selectOption(view);
    }
}
