/*
 * Applies the cart returned after items are deleted from an order. It stores the cart's entity
 * view on OrderInfoActivity, redraws the items and reloads data. A null cart changes nothing, and
 * a failed request only shows a toast.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.ToastUtils;

class CartDeleteCallback implements IResponse<CartBean> {

	final OrderInfoActivity activity;

	CartDeleteCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String method, CartBean response) {
		handleCartResult(url, method, response);
	}

	public void handleCartResult(String url, String text, CartBean cartBean) {
		if (cartBean != null) {
			activity.cartEntityView = cartBean.getCartEntityView();
			activity.showOrderItems();
			activity.initData();
			// Type 3 marks a deletion started from the stock dialog; it is cleared to 0 before
			// checkStockAvailable is called again.
			if (activity.stockDialogType == 3) {
				activity.stockDialogType = 0;
				activity.checkStockAvailable();
			}
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		ToastUtils.showToast("删除失败");
	}
}
