/*
 * Pairs a page of reviews, a concrete ArrayList, with totalRecords, a primitive int that reads 0
 * when it was never set.
 */
package com.landanex.shop.bean.goodsdetial;

import java.util.ArrayList;

/**
 * A page of goods reviews and the total count.
 */
public class SaleReviewViewResult {

	private ArrayList<SaleReviewView> saleReviewViews;

	private int totalRecords;

	public ArrayList<SaleReviewView> getSaleReviewViews() {
		return saleReviewViews;
	}

	public int getTotalRecords() {
		return totalRecords;
	}
}
