/*
 * Shows trial reports in a staggered grid, page by page. The fragment acts as both request and
 * response for VolleyService: getParams supplies the query for the current pageNo, and onSuccess
 * or onFailure handle the reply. The reports list is given to the adapter once and then changed in
 * place in onSuccess, followed by notifyDataSetChanged. The cache hooks return nothing and store
 * nothing.
 */
package com.landanex.shop.ui.homepage.trial;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试用报告
 */
public class TrialReportFragment extends BaseFragment implements IDataCache, IRequest, IResponse<Object> {

    /**页面和适配器字段*/
    TextView titleView;
    TrialReportAdapter adapter;
    LinearLayout emptyLayout;// 返回按钮
    LinearLayout emptyView;

    /**上拉刷新下拉加载布局*/
    PullToRefreshStaggeredGridView gridPullView;
    StaggeredGridView gridView;

    ActReportListAPIResult result;
    /**
     * Shared with the adapter, so it must be changed in place rather than reassigned.
     */
    List<ActReportView> reports = new ArrayList<>();

    boolean hasMore = true;
    int pageNo = 1;
    /**
     * Pages hold 20 reports; a shorter page marks the end.
     */
    int pageSize = 20;
    int unusedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View root = inflater.inflate(R.layout.activity_usereport, null);
    	initViews(root);
        loadReports();
        return root;
    }

    @SuppressLint("NewApi")
    private void initViews(View root) {
    	emptyView = (LinearLayout)root.findViewById(R.id.emptyLayout);
        emptyLayout = (LinearLayout) root.findViewById(R.id.topBackButtonLayout);
    	titleView = (TextView)root.findViewById(R.id.title);
    	titleView.setText("试用报告");
        emptyLayout.setOnClickListener(this);
        gridPullView = (PullToRefreshStaggeredGridView) root.findViewById(R.id.user_report_gridView);
        gridView = gridPullView.getRefreshableView();
        gridPullView.setMode(PullToRefreshView.Mode.PULL_FROM_START);
        gridPullView.setOnRefreshListener(new TrialReportFragmentRefreshListener(this));
        gridView.setOnScrollListener(new ScrollLoadListener(this));
        // result is still unassigned here, so the adapter receives null for it.
        adapter = new TrialReportAdapter(getActivity(), reports, result);
        gridView.setAdapter(adapter);
    }

    public void loadReports() {
        VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actReportDefs.htm")
                .setTypeClass(ActReportListAPIResult.class)
                .setRequest(this)
                .setResponse(this)
                .doGet();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topBackButtonLayout:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

	@Override
	public String queryCacheData(String arg0) {
		return null;
	}

	@Override
	public void onSaveCacheData(String arg0, String arg1) {
		
	}

	@Override
	public void onSuccess(String url, String json, Object data) {
		gridPullView.onRefreshComplete();
        // Replies from other URLs, or with empty data, are ignored apart from stopping the refresh
        // indicator.
        if (url.equals("https://api.shop.example/api/ec/act/v1/actReportDefs.htm") && StringUtils.isNotEmpty(data)) {
            result = (ActReportListAPIResult)data;
            // On page 1 the old reports are cleared, so a refresh replaces the grid.
            if (pageNo == 1) {
            	reports.clear();	
            }
            // The empty view is shown when the first page comes back with no reports.
            if (pageNo == 1 && result.getActReportViews().size() == 0) {
            	emptyView.setVisibility(View.VISIBLE);
            }
            reports.addAll(result.getActReportViews());
            adapter.notifyDataSetChanged();
            // pageNo advances after every accepted reply. For example, 13 reports on page 1 set
            // pageNo to 2 and hasMore to false.
            pageNo++;
            if (result.getActReportViews().size() < pageSize) {
                hasMore = false;
            }
        }
	}

	@Override
	public void onFailure(String url, int statusCode, String response) {
		// pageNo is left unchanged, so a retry requests the same page.
		gridPullView.onRefreshComplete();
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		// Any other URL gets null parameters.
		HashMap<String, String> params = null;
		if (url.equals("https://api.shop.example/api/ec/act/v1/actReportDefs.htm")) {
			String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
			params = new HashMap<>();
	        // The page number is sent under the key "page", unlike the "pageNo" key of the trial
	        // list request.
	        params.put("page", pageNo+"");
	        params.put("pageSize", pageSize+"");
	        params.put("sid", sid);
	        params.put("vid", SharedPrefs.getInstance(getActivity()).getString2("vid"));
	        params.put("callType", "app");
	        params.put("actid",null);  
	        params.put("status",null);  
		}
        return params;
	}
}
