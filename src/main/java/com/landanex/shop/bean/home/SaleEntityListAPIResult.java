/*
 * Wraps the list of brief goods items; the getter returns the held list, null if none was set.
 */
package com.landanex.shop.bean.home;

import java.util.List;

/**
 * Home goods list response.
 */
public class SaleEntityListAPIResult {

	private List<SaleEntityBriefView> saleEntityBriefViews;

	public List<SaleEntityBriefView> getSaleEntityBriefViews() {
		return saleEntityBriefViews;
	}
}
