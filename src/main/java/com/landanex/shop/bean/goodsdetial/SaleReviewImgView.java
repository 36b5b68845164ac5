/*
 * Holds one review image's url; only reflection can set it.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * An image of a goods review.
 */
public class SaleReviewImgView {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
