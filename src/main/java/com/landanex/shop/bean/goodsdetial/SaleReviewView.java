/*
 * Holds one review of a goods item: author, profile, time, text, the sku and attribute labels it
 * concerns, and its images and replies. Only the vote fields have setters. voteType, usefulCount
 * and unuserCount are therefore the only parts code can change after the review is loaded.
 */
package com.landanex.shop.bean.goodsdetial;

import java.util.List;

/**
 * A goods review, with its images, replies and votes.
 */
public class SaleReviewView {

	private String id;

	private String prodSkuId;

	private String type;

	private String profile;

	private String createName;

	private String createTime;

	private String content;

	private String attrNames;

	private String attrOpLabels;

	private String voteType;

	/**
	 * Primitive ints, so an absent count reads 0, never null.
	 */
	private int usefulCount;

	private int unuserCount;

	private List<SaleReviewImgView> saleReviewImgViews;

	private List<Reply> replys;

	public String getId() {
		return id;
	}

	public String getProdSkuId() {
		return prodSkuId;
	}

	public String getType() {
		return type;
	}

	public String getProfile() {
		return profile;
	}

	public String getCreateName() {
		return createName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public String getAttrNames() {
		return attrNames;
	}

	public String getAttrOpLabels() {
		return attrOpLabels;
	}

	public String getVoteType() {
		return voteType;
	}

	public void setVoteType(String voteType) {
		this.voteType = voteType;
	}

	public int getUsefulCount() {
		return usefulCount;
	}

	public void setUsefulCount(int usefulCount) {
		this.usefulCount = usefulCount;
	}

	public int getUnuserCount() {
		return unuserCount;
	}

	public void setUnuserCount(int unuserCount) {
		this.unuserCount = unuserCount;
	}

	public List<SaleReviewImgView> getSaleReviewImgViews() {
		return saleReviewImgViews;
	}

	/**
	 * Returns the held list, which stays null unless it was filled, so check it before iterating.
	 */
	public List<Reply> getReplys() {
		return replys;
	}
}
