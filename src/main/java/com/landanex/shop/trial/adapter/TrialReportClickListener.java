/*
 * Opens the report detail screen for the tapped cell and passes that report's id as the reportId
 * extra. The report is read from the adapter's list by its stored position when the click happens.
 */
package com.landanex.shop.trial.adapter;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.trial.TrialReportDetailActivity;

class TrialReportClickListener implements View.OnClickListener {
	private final int position;
	final TrialReportAdapter adapter;

	TrialReportClickListener(TrialReportAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				TrialReportDetailActivity.class);
		intent.putExtra("reportId", adapter.reports.get(position).getId());
		adapter.context.startActivity(intent);
	}
}
