/*
 * Lists the usable coupons page by page. loadPage records the page and clears hasMore, then sends
 * a GET whose parameters getParams builds from the fields at that moment. Both callbacks hand the
 * reply to FavourableHandler as messages. onScroll and onScrollStateChanged start the next load
 * only when the list stops at its bottom while hasMore is set.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券：可用的优惠券，下拉刷新，滚到底部加载下一页；服务器的回复交给 FavourableHandler 显示
 */
public class FavourableActivity extends BaseActivity implements IRequest, IResponse<Object>, AbsListView.OnScrollListener {

	static final String COUPON_URL = "https://api.shop.example/api/ec/rule/v1/couponEntitys.htm";

	PullToRefreshListView couponListView;
	LoadingHelper loadingHelper;
	List<CouponEntityView> couponItems = new ArrayList<CouponEntityView>();
	CouponAdapter couponAdapter;
	/** 下一次要加载的页 */
	int currentPage = 1;
	/**
	 * Sent as pageSize, so each request asks for ten coupons.
	 */
	int pageSize = 10;
	/**
	 * Cleared by every loadPage, so scrolling cannot start a second load while one is pending.
	 */
	boolean hasMore;
	TextView loadMoreText;
	/** 没有优惠券时显示 */
	View footerLayout;
	Handler handler = new FavourableHandler(this);
	/**
	 * Recomputed on every onScroll call and read when scrolling stops.
	 */
	boolean reachedBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourable);
		initTitle();
		titleHelper.setStyle(4);
		titleHelper.setTitle(getString(R.string.favourable_title));

		couponListView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		footerLayout = findViewById(R.id.ll_no_coupon);
		loadMoreText = (TextView) getLayoutInflater().inflate(R.layout.layout_text, null);
		ListView listView = couponListView.getRefreshableView();
		// The text sits as a non-selectable footer under the coupons of the inner ListView.
		listView.addFooterView(loadMoreText, null, false);
		couponAdapter = new CouponAdapter(this, couponItems);
		couponListView.setAdapter(couponAdapter);
		couponListView.setOnScrollListener(this);
		couponListView.setOnRefreshListener(new FavourableRefreshListener(this));
		loadingHelper = new LoadingHelper(this, couponListView);

		loadingHelper.showLoading();
		loadPage(currentPage);
	}

	/** 加载第 page 页 */
	void loadPage(int page) {
		// Set before the request because getParams reads currentPage to fill the "page" parameter.
		currentPage = page;
		hasMore = false;
		// setDataParse(false) leaves the reply unparsed, so onSuccess works on the raw response
		// string.
		VolleyService.newInstance(COUPON_URL).setDataParse(false).setRequest(this).setResponse(this).doGet();
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("isAvailable", "true");
		return params;
	}

	/** 回复交给 FavourableHandler：what 为 200（状态码非 200 的回复只结束加载），obj 为回复原文，data 的 url 为请求地址 */
	@Override
	public void onSuccess(String url, String response, Object result) {
		// A status code of "200" gives what 200; any other code, or none, gives what 0; the raw
		// response rides as obj.
		Message message = handler.obtainMessage("200".equals(JsonUtil.getStatusCode(response)) ? 200 : 0, response);
		message.getData().putString("url", url);
		handler.sendMessage(message);
	}

	@Override
	public void onFailure(String url, int code, String msg) {
		// A failed later page sets hasMore again, so the next stop at the bottom retries the same
		// currentPage; a failed first page leaves it false.
		if (currentPage > 1)
			hasMore = true;
		// The error code itself becomes the message's what, with no obj or url.
		handler.sendEmptyMessage(code);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && reachedBottom && hasMore) {
			loadPage(currentPage);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 5, visible 6 and total 11 give 5 + 6 = 11, so the bottom is reached;
		// the count includes the footer row.
		reachedBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	}
}
