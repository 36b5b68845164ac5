/*
 * Holds one trial report: the product it is about, who wrote it, the score, the text and the
 * images. It is Serializable so a list row can be handed to another screen, and its ActImgView
 * items are Serializable for the same reason.
 */
package com.landanex.shop.bean.trial;

import java.io.Serializable;
import java.util.List;

/**
 * A trial report (field "actReportView", list item of "actReportViews"); travels in Intents as "actReportView".
 */
public class ActReportView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String prodId;

	private String prodSkuId;

	private String prodName;

	private String prodImgUrl;

	/**
	 * Boxed, so null when absent.
	 */
	private Double price;

	private String joinName;

	private String joinImgUrl;

	/**
	 * A float, unlike the int scores of ActIntendView and ActJoinView, so fractional scores
	 * survive.
	 */
	private float score;

	private String content;

	private List<ActImgView> actImgViews;

	public String getId() {
		return id;
	}

	public String getProdId() {
		return prodId;
	}

	public String getProdSkuId() {
		return prodSkuId;
	}

	public String getProdName() {
		return prodName;
	}

	public String getProdImgUrl() {
		return prodImgUrl;
	}

	public Double getPrice() {
		return price;
	}

	public String getJoinName() {
		return joinName;
	}

	public String getJoinImgUrl() {
		return joinImgUrl;
	}

	public float getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public List<ActImgView> getActImgViews() {
		return actImgViews;
	}
}
