/*
 * Opens the join detail screen for a tapped row, with the extras actJoinId, actId and proFile. The
 * entry is read from the adapter's list by its stored position when the click happens, not when
 * the row was bound.
 */
package com.landanex.shop.trial.adapter;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.trial.TrialIntentActivity;

class TrialJoinClickListener implements View.OnClickListener {
	private final int position;
	final TrialJoinAdapter adapter;

	TrialJoinClickListener(TrialJoinAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,TrialIntentActivity.class);
		intent.putExtra("actJoinId", adapter.joins.get(position).getId());
		intent.putExtra("actId", adapter.joins.get(position).getActId());
		intent.putExtra("proFile", adapter.joins.get(position).getProfile());
		adapter.context.startActivity(intent);
	}

}
