/*
 * Shows point-exchange information on the summary fragment when the product detail request
 * succeeds.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IResponse;

class ProductDetailResponse implements IResponse<Object> {
	final GoodsSummaryFragment owner;

    ProductDetailResponse(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	public void onSuccess(String url, String json, Object result) {
        // Only acts while the fragment is attached and no refresh is pending. Failures are
        // ignored.
        if (owner.getActivity() != null && !owner.pendingRefresh)
            owner.showPointExchange(json);
    }

    public void onFailure(String url, int what, String msg) {
    }
}
