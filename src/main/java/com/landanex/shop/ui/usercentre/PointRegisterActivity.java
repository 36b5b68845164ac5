/*
 * Points screen with two tabs, points and explanation, that share one fragment container. The
 * boolean intent extra "code" picks the starting tab: true shows ExplainFragment, anything else
 * shows PointFragment, and the picked tab's label turns red. Tapping a tab swaps the container's
 * fragment with replace, recolours both labels and sets the title.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseFragmentActivity;

/**
 *         积分兑换
 */
public class PointRegisterActivity extends BaseFragmentActivity {
	TextView titleText, explainText, pointText;
	LinearLayout explainLayout, pointLayout;
	PointFragment pointFragment;
	ExplainFragment explainFragment;
	boolean isExplain = false;
	LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerpoint);
		initViews();
	}

	private void initViews() {
		explainText = (TextView) findViewById(R.id.text_explain);
		pointText = (TextView) findViewById(R.id.text_point);

		backLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		backLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.dush_points));

		explainLayout = (LinearLayout) findViewById(R.id.ll_explain);
		pointLayout = (LinearLayout) findViewById(R.id.ll_point);
		explainLayout.setOnClickListener(this);
		pointLayout.setOnClickListener(this);
		// New fragment instances are made each time the activity is created, and the tab handlers
		// below reuse these same two instances.
		pointFragment = new PointFragment();
		explainFragment = new ExplainFragment();
		// Overwritten by both branches below, so the title always ends up as the starting tab's
		// name.
		titleText.setText(getString(R.string.explain));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (getIntent().getBooleanExtra("code", false)) {
			titleText.setText(getString(R.string.explain));
			explainText.setTextColor(getResources().getColor(R.color.red));
			transaction.add(R.id.point_fr, explainFragment);
		} else {
			titleText.setText(getString(R.string.dush_point));
			pointText.setTextColor(getResources().getColor(R.color.red));
			transaction.add(R.id.point_fr, pointFragment);
		}
		// A re-created screen keeps the fragment that the fragment manager restored.
		if (getSupportFragmentManager().findFragmentById(R.id.point_fr) == null)
			transaction.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
		case R.id.ll_explain:
			FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
			pointText.setTextColor(getResources().getColor(R.color.black));
			explainText.setTextColor(getResources().getColor(R.color.red));
			titleText.setText(getString(R.string.explain));
			// replace removes whatever sits in point_fr, including a fragment restored after
			// re-creation, and puts this instance in its place.
			transaction2.replace(R.id.point_fr, explainFragment);
			transaction2.commit();
			break;

		case R.id.ll_point:
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			explainText.setTextColor(getResources().getColor(R.color.black));
			pointText.setTextColor(getResources().getColor(R.color.red));
			titleText.setText(getString(R.string.dush_point));
			transaction.replace(R.id.point_fr, pointFragment);
			transaction.commit();
			break;

		default:
			break;
		}
	}
}
