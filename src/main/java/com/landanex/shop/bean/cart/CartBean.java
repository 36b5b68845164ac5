package com.landanex.shop.bean.cart;

import com.landanex.shop.bean.BaseAPIResult;

/**
 * Cart response: the cart under "cartEntityView".
 */
public class CartBean extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private CartEntityView cartEntityView;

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
