/*
 * Loads my trial applications from the server in pages. loadData asks for page pageNo with
 * pageSize rows and the saved sid. showJoins then replaces the rows for page 1 or appends them
 * otherwise, and moves pageNo forward only after a full page. The refresh and scroll listeners
 * attached in onCreate share pageNo, hasMore and atBottom with these methods.
 */
package com.landanex.shop.ui.homepage.trial;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.trial.adapter.TrialJoinAdapter;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的试用: my trial applications, newest first, a page at a time (pull to refresh, the next page at the bottom);
 * a row opens the application (TrialIntentActivity).
 */
public class MyfreeUserActivity extends BaseActivity {

	PullToRefreshListView pullListView;
	ListView listView;
	TrialJoinAdapter adapter;
	TextView noteText;
	/**
	 * showJoins clears this after a short page, and nothing in this class sets it back.
	 */
	boolean hasMore = true;
	boolean atBottom;
	/**
	 * Counted from 1. Page 1 replaces the whole list instead of appending to it.
	 */
	int pageNo = 1;
	int pageSize = 10;
	int lastVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfree_user);
		((TextView) findViewById(R.id.title)).setText(R.string.trial_tab_mine);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		noteText = (TextView) findViewById(R.id.myfree_note);
		pullListView = (PullToRefreshListView) findViewById(R.id.myfree_listview);
		listView = pullListView.getRefreshableView();
		adapter = new TrialJoinAdapter(this, new ArrayList<ActJoinView>());
		pullListView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new MyfreeRefreshListener(this));
		pullListView.setOnScrollListener(new MyfreeScrollListener(this));
		loadData();
	}

	/** The list's address is not in the code: it follows the actJoins/... endpoints beside it. */
	void loadData() {
		// Cleared on each request.
		atBottom = false;
		// Final so the anonymous request can return it. It holds pageNo as it was when this call
		// was made.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
		params.put("callType", "app");
		VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actJoins.htm").setJsonKey("actJoinViews")
				.setTypeToken(new TypeToken<ArrayList<ActJoinView>>() {
				}).setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String url) {
						return params;
					}
				}).setResponse(new IResponse<ArrayList<ActJoinView>>() {
					@Override
					public void onSuccess(String url, String json, ArrayList<ActJoinView> joins) {
						// A null list becomes an empty one, so showJoins can call size() on it.
						showJoins(joins == null ? new ArrayList<ActJoinView>() : joins);
					}

					@Override
					public void onFailure(String url, int what, String msg) {
						// On failure pageNo stays the same, so the next call asks for the same
						// page again.
						pullListView.onRefreshComplete();
					}
				}).doGet();
	}

	void showJoins(ArrayList<ActJoinView> joins) {
		pullListView.onRefreshComplete();
		if (pageNo == 1) {
			adapter.updateJoins(joins);
		} else {
			adapter.appendJoins(joins);
			adapter.notifyDataSetChanged();
		}
		// With 10 rows, pageNo moves from 1 to 2. With 7 rows, hasMore turns false. If the last
		// page holds exactly 10 rows, the next request comes back empty and clears hasMore then.
		if (joins.size() == pageSize) {
			pageNo++;
		} else {
			hasMore = false;
		}
		// The note shows only when the list has no rows at all after this page.
		noteText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
