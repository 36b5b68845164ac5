/*
 * Holds one returnable line: name, image path, ordered count, applyCount and amount. count and
 * applyCount are ints that read 0 when absent. amount is a Double that stays null, so check it
 * before unboxing.
 */
package com.landanex.shop.bean.order;

/**
 * A line of an order in the goods return list; isApply is "Y" while a return can be applied for.
 */
public class RefundSoItemView {

	private String id;

	private String prodSkuName;

	private String mainCloudPath;

	private int count;

	private int applyCount;

	private String isApply;

	private Double amount;

	public String getId() {
		return id;
	}

	public String getProdSkuName() {
		return prodSkuName;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}

	public int getCount() {
		return count;
	}

	public int getApplyCount() {
		return applyCount;
	}

	public String getIsApply() {
		return isApply;
	}

	public Double getAmount() {
		return amount;
	}
}
