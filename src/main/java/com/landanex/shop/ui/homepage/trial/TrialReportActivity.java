/*
 * Lists trial reports in a staggered grid that refreshes by pulling down from the top. The
 * activity is itself the parameter source, the cache hook and the response handler that
 * loadReports gives to VolleyService, and the response is parsed into ActReportListAPIResult.
 * getParams sends the current page and pageSize. onSuccess appends that page's reports to the list
 * the adapter was built on, advances page and clears hasMore when a page comes back short. The
 * cache hooks return nothing and store nothing.
 */
package com.landanex.shop.ui.homepage.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.trial.adapter.TrialReportAdapter;
import com.landanex.shop.bean.trial.ActReportListAPIResult;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试用报告
 */
public class TrialReportActivity extends BaseActivity implements IDataCache,IRequest, IResponse<Object> {

	LinearLayout backLayout;
	TextView titleView;
	PullToRefreshStaggeredGridView pullRefreshGrid;
	StaggeredGridView gridView;
	TrialReportAdapter adapter;
	int pendingCount;
	/**
	 * Holds the last parsed response. It is still null when initViews hands it to the adapter,
	 * because no response has arrived by then.
	 */
	ActReportListAPIResult result;
	/**
	 * The same list instance is given to the adapter, so onSuccess changes it in place and then
	 * notifies the adapter.
	 */
	List<ActReportView> reports = new ArrayList<>();
	boolean hasMore = true;
	/**
	 * 1-based page number. While it is 1, onSuccess clears the list before appending, so the first
	 * page replaces any earlier rows.
	 */
	int page =1;
	int pageSize = 20;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usereport);
		initViews();
		// Must run after initViews, because onSuccess and onFailure use pullRefreshGrid and the
		// adapter.
		loadReports();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("试用报告");
		backLayout.setOnClickListener(this);
		pullRefreshGrid = (PullToRefreshStaggeredGridView) findViewById(R.id.user_report_gridView);
		gridView = (StaggeredGridView) pullRefreshGrid.getRefreshableView();
		// Only pulling from the top refreshes; further pages come through the scroll listener.
		pullRefreshGrid.setMode(PullToRefreshView.Mode.PULL_FROM_START);
		pullRefreshGrid.setOnRefreshListener(new TrialReportActivityRefreshListener(this));
		gridView.setOnScrollListener(new TrialReportActivityScrollListener(this));

		adapter = new TrialReportAdapter(TrialReportActivity.this, reports, result);
		gridView.setAdapter(adapter);
	}

	public void loadReports(){
		VolleyService service = VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actReportDefs.htm");
		// Passing this activity means the parameters come from getParams and the results arrive in
		// onSuccess or onFailure.
		service.setTypeClass(ActReportListAPIResult.class)
		.setRequest(this)
		.setResponse(this)
		.doGet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.topBackButtonLayout:
				finish();
				break;
		}
	}

	@Override
	public String queryCacheData(String url) {
		// Returning null offers no cached data for any url.
		return null;
	}

	@Override
	public void onSaveCacheData(String url, String cache) {
	}

	@Override
	public void onSuccess(String status, String msg, Object t) {
		pullRefreshGrid.onRefreshComplete();
		// The status value is compared with the request url to identify the response, and the
		// payload must be non-empty.
		if(status.equals("https://api.shop.example/api/ec/act/v1/actReportDefs.htm") && StringUtils.isNotEmpty(t)){
			result = (ActReportListAPIResult)t;
			// For example, on page 1 the list is cleared, the new reports are appended and page
			// becomes 2.
			if(page == 1){
				reports.clear();
			}
			reports.addAll(result.getActReportViews());
			adapter.notifyDataSetChanged();
			page++;
			// With pageSize 20, a page of 20 keeps hasMore, and a page of 13 clears it; page
			// advances in both cases.
			if(result.getActReportViews().size()<pageSize){
				hasMore = false;
			}
		}
	}

	@Override
	public void onFailure(String msg, int rc, String errorCode) {
		// A failure only stops the indicator; page and hasMore are untouched, so the next attempt
		// asks for the same page.
		pullRefreshGrid.onRefreshComplete();
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		// Any other url gets null parameters.
		if(url.equals("https://api.shop.example/api/ec/act/v1/actReportDefs.htm")){
			String sid = SharedPrefs.getInstance(this).getString2("sid");
			HashMap<String,String> params = new HashMap<>();
			params.put("page",page+"");
			params.put("pageSize",pageSize+"");
			params.put("sid", sid);
			params.put("vid", SharedPrefs.getInstance(this).getString2("vid"));
			params.put("callType","app");
			// HashMap allows null values, so these two keys are in the map with no value.
			params.put("actid",null);
			params.put("status",null);
			return params;
		}
		return null;
	}
}
