package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IResponse;

/**
 * Reacts to the favorites delete result: success reloads page 1 through refresh, and failure shows
 * the fragment's reload layout.
 */
class DeleteResponse implements IResponse<Object>{
	final GoodsListFragment fragment;

	DeleteResponse(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onSuccess(String url, String response, Object parsedResult) {
		fragment.refresh();
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, int errorCode, String errorMessage) {
		fragment.showLoadError();
	}
}
