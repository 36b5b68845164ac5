/*
 * Holds one attribute group and its options; picking one option in every group and matching the
 * picks against GroupSkuView entries finds the sku. opViews is null when the reply omits it.
 */
package com.landanex.shop.bean.goodsdetial;

import java.util.List;

/**
 * A sku attribute group and its options.
 */
public class GroupAttrView {

	private String id;

	private String name;

	private List<AttrOptionView> opViews;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<AttrOptionView> getOpViews() {
		return opViews;
	}
}
