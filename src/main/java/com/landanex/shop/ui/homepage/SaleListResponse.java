/*
 * Parses a raw sale-list JSON response into GoodsSummary items and passes them to the fragment.
 * loadType 0 replaces the grid and loadType 1 appends a page. Failures show the reload layout.
 */
package com.landanex.shop.ui.homepage;

import android.view.View;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

class SaleListResponse implements IResponse<Object> {
	final GoodsListFragment fragment;

	SaleListResponse(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onSuccess(String url, String response, Object parsedResult) {
		fragment.hideProgressDialog();
		// Clearing loading allows the next page or refresh request to be sent.
		fragment.loading = false;
		fragment.errorLayout.setVisibility(View.GONE);
		fragment.onLoadFinished();

		final Type type = new SaleListTypeToken(this).getType();

		// The list is read from the saleEntityBriefViews array; a null result is treated like an
		// empty page.
		ArrayList<GoodsSummary> infoEntityViews = JsonUtil.parseArrayList(response, type, "saleEntityBriefViews");
		// An empty later page only switches the footer to loaded-all, so the refresh is ended
		// explicitly here.
		if (infoEntityViews == null || infoEntityViews.isEmpty()) {
			if (fragment.loadType == 0) {
				fragment.showGoods(new ArrayList<GoodsSummary>());
			} else {
				fragment.showLoadAll();
			}
			fragment.pullToRefreshView.onRefreshComplete();
		} else {
			if (fragment.loadType == 0) {
				fragment.showGoods(infoEntityViews);
			} else {
				fragment.appendGoods(infoEntityViews);
			}
		}
	}

	@Override
	public void onFailure(String url, int errorCode, String errorMessage) {
		// loading is cleared before the error is shown so the reload button can retry.
		fragment.loading = false;
		fragment.hideProgressDialog();
		fragment.showLoadError();
		fragment.onLoadFinished();
		if (fragment.callback != null) fragment.callback.onLoadCompleted();
	}
}
