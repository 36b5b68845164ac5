/*
 * Forwards clicks from the SKU selection dialog to the summary fragment's selectOption.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;

class ProductDetailClickListener implements SkuSelectDialog.OnClickCallback {
	final GoodsSummaryFragment owner;

    ProductDetailClickListener(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	@Override
	public void onClick(View v) {
		owner.selectOption(v);
	}
}
