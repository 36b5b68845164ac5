/*
 * Category screen that shows categories in an expandable list backed by CategoryAdapter. The list
 * hides its group indicator and its dividers, and an inflated layout sits above the groups as a
 * header. The expand listener keeps one group open at a time, and the top back button closes the
 * screen.
 */
package com.landanex.shop.ui.homepage.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.cookbook.CategoryAdapter;
import com.landanex.shop.ui.base.BaseActivity;

public class ClassifyActivity extends BaseActivity {
	TextView titleView;
	ExpandableListView expandableListView;
	LinearLayout backButtonLayout;
	CategoryAdapter adapter;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Pan mode moves the window instead of resizing it when a soft keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_classify);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("分类");
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		backButtonLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		backButtonLayout.setOnClickListener(this);
		View footView = LayoutInflater.from(this).inflate(
				R.layout.layout_expand_item_foot, null);
		// On older platform versions a list header must be added before setAdapter, so this call
		// comes first.
		expandableListView.addHeaderView(footView);
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		expandableListView.setChildDivider(null);
		adapter = new CategoryAdapter(this);
		expandableListView.setAdapter(adapter);
		expandableListView
				.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click before this screen checks for its own back button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
		}
	}
}
