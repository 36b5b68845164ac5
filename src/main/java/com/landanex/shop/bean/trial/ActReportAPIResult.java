/*
 * Wraps the single ActReportView of a report detail reply.
 */
package com.landanex.shop.bean.trial;

/**
 * Trial report detail response.
 */
public class ActReportAPIResult {

	private ActReportView actReportView;

	public ActReportView getActReportView() {
		return actReportView;
	}
}
