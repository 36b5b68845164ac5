/*
 * Opens the detail screen for one trial when its card is tapped. It passes the trial's id and
 * expiry flag as the act_id and isExpire extras. The listener holds the trial object captured when
 * the card was bound.
 */
package com.landanex.shop.trial.adapter;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.trial.ActDefBriefView;
import com.landanex.shop.ui.homepage.trial.ActDetailActivity;

class TrialItemClickListener implements View.OnClickListener {

	private final ActDefBriefView trial;
	final TrialListAdapter adapter;
	TrialItemClickListener(TrialListAdapter adapter, ActDefBriefView trial) {
		this.adapter = adapter;
		this.trial = trial;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ActDetailActivity.class);
		intent.putExtra("act_id", trial.getId());
		intent.putExtra("isExpire", trial.getIsExpire());
		adapter.context.startActivity(intent);
	}

}
