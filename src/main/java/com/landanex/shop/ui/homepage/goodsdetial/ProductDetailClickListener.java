package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.View;

class ProductDetailClickListener implements SkuTagLayout.ViewClickListener {
	final GoodsSummaryFragment owner;

    ProductDetailClickListener(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	@Override
	public void onClick(View v) {
		owner.selectOption(v);
	}
}
