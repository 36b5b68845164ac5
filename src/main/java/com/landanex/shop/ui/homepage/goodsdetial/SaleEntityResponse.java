package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.bean.goodsdetial.SaleEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class SaleEntityResponse implements IResponse {
	final GoodsSummaryFragment owner;

    SaleEntityResponse(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	public void onFailure(String s, int i, String s1) {
	}

	@Override
	public void onSuccess(String url, String data, Object obj) {
		onSaleEntityLoaded(url, data, (SaleEntityView) obj);
	}

    public void onSaleEntityLoaded(String s, String s1, SaleEntityView salentity) {
		if (owner.getActivity() != null && !owner.pendingRefresh) {
            SaleEntityView salentitys = (SaleEntityView) JsonUtil.fromJsonField(s1, SaleEntityView.class, "saleEntityView");
			owner.saleEntityView = salentitys;
			owner.applySaleEntity();
		}
	}

}
