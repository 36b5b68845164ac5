/*
 * Builds the parameters for applying a coupon code to the activity's current cart. They are the
 * sid, the cart id, the cart's SKU ids joined by commas, the code given at construction, and
 * callType=app.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CouponParamsRequest implements IRequest {
	
	private final String couponCode;

	@Override
	public HashMap<String, String> getParams(String url) {
		String sid = SharedPrefs.getInstance(activity.getApplicationContext()).getString("sid");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("cartId", activity.cartEntityView.getId());
		String buyNowSkuIds = "";
		// Each id is prefixed with a comma, so SKUs 11 and 12 give ",11,12". The first character
		// is then cut to leave "11,12", and an empty cart leaves an empty string.
		for (CartItemView cartItemView : activity.cartEntityView.getCartItemViews()) {
			buyNowSkuIds = buyNowSkuIds + "," + cartItemView.getProdSkuId();
		}
		if(!StringUtils.isEmpty(buyNowSkuIds)){
			buyNowSkuIds = buyNowSkuIds.substring(1, buyNowSkuIds.length());
		}
		params.put("buyNowSkuIds",buyNowSkuIds);
		params.put("couponCode", couponCode);
		params.put("callType", "app");
		return params;
	}
	
	final OrderInfoActivity activity;

	CouponParamsRequest(OrderInfoActivity orderinfoactivity, String s) {
		activity = orderinfoactivity;
		couponCode = s;
	}
}
