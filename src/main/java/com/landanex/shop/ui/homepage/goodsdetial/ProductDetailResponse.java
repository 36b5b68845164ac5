package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IResponse;

class ProductDetailResponse implements IResponse<Object> {
	final GoodsSummaryFragment owner;

    ProductDetailResponse(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	public void onSuccess(String s, String s1, Object obj) {
        if (owner.getActivity() != null && !owner.pendingRefresh)
            owner.showPointExchange(s1);
    }

    public void onFailure(String s, int i, String s1) {
    }
}
