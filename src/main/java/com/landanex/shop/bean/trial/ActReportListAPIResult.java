/*
 * Wraps the reply's list of ActReportView rows, one per report.
 */
package com.landanex.shop.bean.trial;

import java.util.List;

/**
 * Trial report list response.
 */
public class ActReportListAPIResult {

	private List<ActReportView> actReportViews;

	public List<ActReportView> getActReportViews() {
		return actReportViews;
	}
}
