/*
 * Holds one image url of a trial report. It is Serializable because ActReportView, which lists it,
 * travels in Intents.
 */
package com.landanex.shop.bean.trial;

import java.io.Serializable;

/**
 * An image of a trial report (list item of "actImgViews").
 */
public class ActImgView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
