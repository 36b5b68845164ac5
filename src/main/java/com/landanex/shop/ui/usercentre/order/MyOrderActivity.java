/*
 * Builds three order-list pages in a ViewPager, each an OrderListFragment given a status filter
 * and its position. A tab row and an indicator are kept in step with the pager. Tab clicks only
 * move the pager, and page changes are handled by OrderTabListener. The indicator is one third of
 * the screen wide, and its three left edges are worked out in onCreate.
 */
package com.landanex.shop.ui.usercentre.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.FragmentPageController;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的订单: three tabs of OrderListFragment. The first lists the orders the user centre asked for (extra "status":
 * "" for all open orders, "awaiting_pay", "processing,paid_up" or "done"; named by extra "title"), the second the
 * finished orders, the third the cancelled ones. A tab loads its page when it becomes the current one; the indicator
 * slides under the picked tab (OrderTabListener, TabAnimationListener).
 */
public class MyOrderActivity extends BaseFragmentActivity {

	FragmentPageController pageController;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/** The tab picked now, from 0. */
	int currentIndex;
	/** Left edge of the indicator under each tab. */
	float indicatorOffset0, indicatorOffset1, indicatorOffset2;
	View indicatorView;
	ViewPager viewPager;
	TextView firstTab, secondTab, thirdTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initTitle();
		String status = getIntent().getStringExtra("status");
		String title = getIntent().getStringExtra("title");
		// An empty or missing title falls back to statusOrdering, and the same text also labels
		// the first tab.
		if (StringUtils.isEmpty(title)) {
			title = getString(R.string.statusOrdering);
		}
		titleHelper.setTitle(title);

		firstTab = (TextView) findViewById(R.id.order_tab_first);
		secondTab = (TextView) findViewById(R.id.order_tab_second);
		thirdTab = (TextView) findViewById(R.id.order_tab_third);
		firstTab.setText(title);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);

		// Integer division: a 1080 px screen gives 360 px tabs with edges 0, 360 and 720. A 1081
		// px screen also gives 360, leaving 1 px unused.
		int tabWidth = DisplayUtil.getScreenWidth(this) / 3;
		indicatorView = findViewById(R.id.order_tab_indicator);
		// The width is set on the layout params in onCreate, before the first layout pass, so no
		// relayout request is needed.
		indicatorView.getLayoutParams().width = tabWidth;
		indicatorOffset0 = 0;
		indicatorOffset1 = tabWidth;
		indicatorOffset2 = tabWidth * 2;

		// A missing status becomes an empty string, so the first tab's fragment always receives a
		// non-null filter.
		fragments.add(newTab(status == null ? "" : status, 0));
		// The second and third tabs have fixed filters, whatever the caller asked for.
		fragments.add(newTab("done,completed", 1));
		fragments.add(newTab("cancel", 2));
		viewPager = (ViewPager) findViewById(R.id.order_view_pager);
		pageController = new FragmentPageController(getSupportFragmentManager(), viewPager, fragments,
				new OrderTabListener(this));
		loadFirstTab();
	}

	/**
	 * status and viewPagePosition go in as arguments rather than constructor values, so the
	 * fragment can read them again if the system recreates it.
	 */
	private static OrderListFragment newTab(String status, int position) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle arguments = new Bundle();
		arguments.putString("status", status);
		arguments.putInt("viewPagePosition", position);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Tabs only change the pager page; other clicks, such as the title bar's, go to the base
		// class.
		if (v == firstTab) {
			viewPager.setCurrentItem(0);
		} else if (v == secondTab) {
			viewPager.setCurrentItem(1);
		} else if (v == thirdTab) {
			viewPager.setCurrentItem(2);
		} else {
			super.onClick(v);
		}
	}

	/** Marks the first tab as the picked one. */
	final void loadFirstTab() {
		// Called once at the end of onCreate, so the first tab shows as picked before any page
		// change.
		selectTab(firstTab);
	}

	final void loadSecondTab() {
		selectTab(secondTab);
	}

	final void loadThirdTab() {
		selectTab(thirdTab);
	}

	private void selectTab(TextView tab) {
		// Exactly one tab ends up selected, so a selected-state look follows the pick.
		firstTab.setSelected(tab == firstTab);
		secondTab.setSelected(tab == secondTab);
		thirdTab.setSelected(tab == thirdTab);
	}
}
