/*
 * Hosts two tab fragments in one container and shows or hides them instead of replacing them, so
 * each keeps its state. The mine tab opens a separate screen behind a login check. After a restart
 * the restored fragments are found by their tags tab0 and tab1, so showTab reuses them instead of
 * adding duplicates. The tabs' selected state follows the shown index.
 */
package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.LoginGuard;

/**
 * 免费试用: the campaigns (TrialFragment) and the trial reports (TrialReportFragment) as two tabs; the third tab
 * opens my applications (MyfreeUserActivity), after the login when there is none.
 */
public class TrialActivity extends FragmentActivity implements OnClickListener {

	TrialFragment trialFragment;
	TrialReportFragment reportFragment;
	TextView listTab;
	TextView reportTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial);
		listTab = (TextView) findViewById(R.id.trial_tab_list);
		reportTab = (TextView) findViewById(R.id.trial_tab_report);
		listTab.setOnClickListener(this);
		reportTab.setOnClickListener(this);
		findViewById(R.id.trial_tab_mine).setOnClickListener(this);
		if (savedInstanceState != null) {
			// Without this lookup the fields would be null after a restart, and showTab would add
			// a second copy beside the restored one.
			trialFragment = (TrialFragment) getSupportFragmentManager().findFragmentByTag("tab0");
			reportFragment = (TrialReportFragment) getSupportFragmentManager().findFragmentByTag("tab1");
		}
		// Always opens on the first tab, even after a restart.
		showTab(0);
	}

	/** 0: the campaigns, 1: the reports; each fragment is made the first time its tab is shown. */
	void showTab(int index) {
		// Only the requested tab is created here; the other stays null until it is first shown,
		// and showOrHide skips null fragments.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (index == 0 && trialFragment == null) {
			trialFragment = new TrialFragment();
			transaction.add(R.id.trial_content, trialFragment, "tab0");
		} else if (index == 1 && reportFragment == null) {
			reportFragment = new TrialReportFragment();
			transaction.add(R.id.trial_content, reportFragment, "tab1");
		}
		showOrHide(transaction, trialFragment, index == 0);
		showOrHide(transaction, reportFragment, index == 1);
		transaction.commit();
		listTab.setSelected(index == 0);
		reportTab.setSelected(index == 1);
	}

	private void showOrHide(FragmentTransaction transaction, Fragment fragment, boolean show) {
		if (fragment == null) {
			return;
		}
		if (show) {
			transaction.show(fragment);
		} else {
			transaction.hide(fragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trial_tab_list:
			showTab(0);
			break;
		case R.id.trial_tab_report:
			showTab(1);
			break;
		case R.id.trial_tab_mine:
			// The screen starts only when requireLogin returns true.
			if (LoginGuard.requireLogin(this)) {
				startActivity(new Intent(this, MyfreeUserActivity.class));
			}
			break;
		default:
			break;
		}
	}
}
