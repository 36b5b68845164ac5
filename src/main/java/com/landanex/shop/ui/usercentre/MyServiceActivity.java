/*
 * Lists the site's extra services for the signed-in user in a pull-to-refresh list, loading pages
 * of pageSize entries. loadServices sends a GET only when a session id is stored; the type token,
 * parameter and response objects each receive this activity, and showServices appends each page to
 * the adapter. Scrolling to the bottom and coming to rest loads the next page if the last page was
 * full and no load is marked as running.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.SiteServiceAdapter;
import com.landanex.shop.bean.SiteExtSrvView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

public class MyServiceActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	PullToRefreshListView serviceListView;
	TextView emptyNoteText;
	TextView titleText;

	SiteServiceAdapter serviceAdapter;

	String sessionId;
	/**
	 * A 1-based page number; it advances only after a full page arrives, and page 1 replaces the
	 * list.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	int lastVisibleItem;
	boolean notLoading = true;
	boolean hasMore = true;
	boolean reachedBottom = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_list);
		initViews();
	}

	private void initViews() {
		sessionId = SharedPrefs.getInstance(this).getString2("sid");

		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		serviceListView = (PullToRefreshListView) findViewById(R.id.listview);
		((ListView) serviceListView.getRefreshableView())
				.setSelector(getResources().getDrawable(
						R.color.transparent));
		emptyNoteText = (TextView) findViewById(R.id.note);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.service_title));

		serviceAdapter = new SiteServiceAdapter(this,
				new ArrayList<SiteExtSrvView>());
		serviceListView.setAdapter(serviceAdapter);
		serviceListView.setOnScrollListener(this);
		serviceListView.setOnRefreshListener(new ServiceRefreshListener(this));

		showProgressDialog(getString(R.string.loading));
		loadServices();
	}

	final void loadServices() {
		// The loading flag is cleared before the session check, so it marks a load as started even
		// when no request is sent.
		notLoading = false;
		if (StringUtils.isNotEmpty(sessionId)) {
			String url = "https://api.shop.example/api/ec/site/v1/siteExtSrvs.htm";
			VolleyService.newInstance(url)
					.setJsonKey("siteExtSrvViews")
					.setTypeToken(new SiteServiceListType(this))
					.setRequest(new ServiceRequestParams(this))
					.setResponse(new ServiceListResponse(this)).doGet();
		}
	}

	/**
	 * 显示服务列表
	 */
	final void showServices(ArrayList<SiteExtSrvView> services) {
		// Example with pageSize 10: a page of 10 moves pageIndex to 2, a page of 7 sets hasMore
		// false, and a null or empty page changes neither.
		if (pageIndex == 1) {
			serviceAdapter.clear();
		}
		if (services != null && !services.isEmpty()) {
			if (services.size() == pageSize) {
				pageIndex++;
			} else {
				hasMore = false;
			}
			serviceAdapter.addAll(services);
		}
		// The empty note depends on the adapter's total, not on the last page alone.
		if (serviceAdapter.getCount() == 0) {
			emptyNoteText.setVisibility(View.VISIBLE);
		} else {
			emptyNoteText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging waits for the list to come to rest, so a fling past the end triggers at most one
		// load per stop.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& reachedBottom && notLoading) {
			if (hasMore) {
				loadServices();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 5, 5 visible, 10 in total marks the bottom; this method never
		// sets reachedBottom back to false.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			reachedBottom = true;
		}
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
