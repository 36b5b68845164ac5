/*
 * Carries the cart reply, with its own statusCode read field by field. getCartEntityView returns
 * null only when the reply sets "cartEntityView" to JSON null; a missing key leaves the initial
 * empty cart, because Gson overwrites a field only for keys that are present.
 */
package com.landanex.shop.bean.cart;

import com.landanex.shop.bean.BaseAPIResult;

/**
 * Cart response: the cart under "cartEntityView".
 */
public class CartBean extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	/** An empty cart until a reply fills it: CartFragment builds its adapter around a new CartBean's cart. */
	private CartEntityView cartEntityView = new CartEntityView();

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public CartEntityView getCartEntityView() {
		return cartEntityView;
	}
}
