/*
 * Builds the form parameters for a request that adds one unit of a promotion's gift SKU to a given
 * cart, marked as a gift, non-main item sent from the app, with the session id read from shared
 * preferences.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class AddToCartRequest implements IRequest {
	final FreeGiveHomeActivity activity;
	private final String cartId;
	private final PromotionDefView promotion;

	AddToCartRequest(FreeGiveHomeActivity addToCart, String str, PromotionDefView promotionDefView) {
		this.activity = addToCart;
		this.cartId = str;
		this.promotion = promotionDefView;
	}

	@Override
	public HashMap<String, String> getParams(String tag) {
		// The gift SKU id fills both prodSkuId and checkSkuIds, so the one SKU is both added and
		// marked as checked. qty is fixed at "1", and the tag argument is not used.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cartId", cartId);
		params.put("prodSkuId", promotion.getGiftSkuId());
		params.put("qty", "1");
		params.put("callType", "app");
		params.put("saveType", "gift");
		params.put("isMain", "N");
		params.put("mainId", "");
		params.put("checkSkuIds", promotion.getGiftSkuId());
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		return params;
	}
}
