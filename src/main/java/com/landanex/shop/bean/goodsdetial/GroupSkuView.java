/*
 * Finding a sku means finding the entry whose groupAttr gives the chosen option for every group,
 * e.g. choosing o3 in g1 and o5 in g2 matches {"g1":"o3","g2":"o5"}.
 */
package com.landanex.shop.bean.goodsdetial;

import java.util.Map;

/**
 * A sku and the option it has in each attribute group (group id to option id).
 */
public class GroupSkuView {

	private String skuId;

	private Map<String,  String> groupAttr;

	public String getSkuId() {
		return skuId;
	}

	public Map<String, String> getGroupAttr() {
		return groupAttr;
	}
}
