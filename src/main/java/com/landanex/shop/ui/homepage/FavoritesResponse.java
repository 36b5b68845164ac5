/*
 * Turns a raw favorites JSON response into GoodsSummary items and hands them to the owning
 * fragment. loadType 0 replaces the grid and loadType 1 appends a page. Both paths clear the
 * fragment's loading flag, so the next load can be sent.
 */
package com.landanex.shop.ui.homepage;

import android.view.View;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.me.MeFavoriteView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class FavoritesResponse implements IResponse<Object> {
	final GoodsListFragment fragment;

	FavoritesResponse(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onSuccess(String url, String response, Object parsedResult) {
		fragment.hideProgressDialog();
		fragment.loading = false;
		fragment.errorLayout.setVisibility(View.GONE);
		fragment.onLoadFinished();

		// The type token supplies the generic element type the JSON parser needs to build
		// MeFavoriteView objects from the meFavoriteViews array.
		final Type type = new FavoritesTypeToken(this).getType();
		List<MeFavoriteView> infoEntityViews = JsonUtil.parseArrayList(response, type, "meFavoriteViews");
		ArrayList<GoodsSummary> goods = new ArrayList<GoodsSummary>();
		// The parser may return null; that is treated like an empty page.
		if(infoEntityViews != null){
			for(int i = 0;i<infoEntityViews.size();i++){
				GoodsSummary goodsSummary = new GoodsSummary();
				// skuId becomes the summary id, which is later sent to the detail screen and to
				// delete; prodId becomes saleId.
				goodsSummary.setId(infoEntityViews.get(i).getSkuId());
				goodsSummary.setFavQty(infoEntityViews.get(i).getFavQty());
				// Evaluation and sale counts are stored as strings by appending them to an empty
				// string.
				goodsSummary.setEvalQty(infoEntityViews.get(i).getEvalQty()+"");
				goodsSummary.setSaleQty(infoEntityViews.get(i).getSaleQty()+"");
				goodsSummary.setDetailUrl(infoEntityViews.get(i).getDetailUrl());
				goodsSummary.setMainCloudPath(infoEntityViews.get(i).getMainCloudPath());
				goodsSummary.setName(infoEntityViews.get(i).getName());
				goodsSummary.setPrice(infoEntityViews.get(i).getPrice());
				goodsSummary.setSaleId(infoEntityViews.get(i).getProdId());
				goods.add(goodsSummary );
			}
		}
		// An empty first page shows the empty state, while an empty later page only switches the
		// footer to its loaded-all text. onRefreshComplete is called here because showLoadAll does
		// not end the refresh itself.
		if (goods == null || goods.isEmpty()) {
			if (fragment.loadType == 0) {
				fragment.showGoods(new ArrayList<GoodsSummary>());
			} else {
				fragment.showLoadAll();
			}
			fragment.pullToRefreshView.onRefreshComplete();
		} else {
			if (fragment.loadType == 0) {
				fragment.showGoods(goods);
			} else {
				fragment.appendGoods(goods);
			}
		}
	}

	@Override
	public void onFailure(String url, int errorCode, String errorMessage) {
		// loading is cleared first so the reload button can retry straight away.
		fragment.loading = false;
		fragment.hideProgressDialog();
		fragment.showLoadError();
		fragment.onLoadFinished();
		if (fragment.callback != null) fragment.callback.onLoadCompleted();
	}
}
