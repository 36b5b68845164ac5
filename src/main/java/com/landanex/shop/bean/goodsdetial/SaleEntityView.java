/*
 * Carries one goods item's detail as read-only data: a sku list, attribute groups, sku groups and
 * plain attributes, plus a summary, a sub name and curSkuId. Each getter returns the held list
 * itself, not a copy. A change a caller makes to a list is therefore seen by every other reader of
 * this object.
 */
package com.landanex.shop.bean.goodsdetial;

import java.util.List;

/**
 * A goods item's detail: its skus, attribute groups and attributes.
 */
public class SaleEntityView {

	private String saleId;

	private String curSkuId;

	private String summary;

	private String subName;

	private List<SaleSkuView> saleSkuViews;

	private List<GroupAttrView> groupAttrs;

	private List<GroupSkuView> groupSkus;

	private List<EavAttributeView> attrs;

	public String getSaleId() {
		return saleId;
	}

	public String getCurSkuId() {
		return curSkuId;
	}

	public String getSummary() {
		return summary;
	}

	public String getSubName() {
		return subName;
	}

	public List<SaleSkuView> getSaleSkuViews() {
		return saleSkuViews;
	}

	public List<GroupAttrView> getGroupAttrs() {
		return groupAttrs;
	}

	public List<GroupSkuView> getGroupSkus() {
		return groupSkus;
	}

	public List<EavAttributeView> getAttrs() {
		return attrs;
	}
}
