/*
 * Runs the goods search screen: a pull-to-refresh staggered grid whose header holds keyword
 * suggestions, requested nine at a time, and whose items are results loaded 20 per page. A search
 * button tap, a reload tap, scrolling to the end or a "searchGetNextPage" broadcast all go through
 * searchGoods, which drops calls while isLoading is set. showSearchResults replaces the grid with
 * a first page, and appendGoods adds a later one. Shared state is nextPage (the last page loaded),
 * loadMode (0 for a fresh search, 1 for a next page), keyword and hasMore; both result methods
 * copy what they receive into HomeGoodsCache. The broadcast receiver registered in initViews is
 * unregistered in onDestroy.
 */
package com.landanex.shop.ui.mall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.adapter.WaterfallAdapter;
import com.landanex.shop.adapter.mall.SearchKeyWordAdapter;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.mall.KeyWord;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;
import com.landanex.shop.ui.homepage.HomeGoodsCache;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener {
	PullToRefreshStaggeredGridView pullToRefreshView;
	private StaggeredGridView gridView;
	WaterfallAdapter goodsAdapter;
	SearchKeyWordAdapter keywordAdapter;
	EditText searchEdit;
	NoScrollGridView keywordGridView;
	View searchHeaderView, loadMoreView;
	/**
	 * Set true before the goods request is sent, and every searchGoods call is ignored while it
	 * stays true. Whatever handles the response has to clear it.
	 */
	boolean isLoading;
	/**
	 * nextPage holds the number of the last page loaded, and initViews resets it to 1. loadMode
	 * records whether the last request was a fresh search (0) or a next-page load (1).
	 */
	int nextPage = 2, loadMode = 0;
	int lastFirstVisible, lastTouchY, lastPosition;
	LinearLayout reloadLayout;
	ImageView quickTopButton;
	private int lastVisibleItem = 0, firstVisibleItem;
	SearchReceiver receiver;
	boolean hasMore = false;
	String keyword = "";
	ArrayList<KeyWord> keywords = new ArrayList<KeyWord>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
	}

	@SuppressLint("NewApi")
	public void initViews() {
		searchHeaderView = View.inflate(this,
				R.layout.layout_search_gridview, null);
		pullToRefreshView = (PullToRefreshStaggeredGridView) findViewById(R.id.list);
		gridView = (StaggeredGridView) pullToRefreshView.getRefreshableView();
		pullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_START);
		pullToRefreshView.setOnTouchListener(this);
		searchHeaderView.setOnTouchListener(this);
		pullToRefreshView
				.setOnRefreshListener(new SearchRefreshListener(this));
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		keywordGridView = (NoScrollGridView) searchHeaderView
				.findViewById(R.id.gridView);
		keywordGridView
				.setOnItemClickListener(new SearchSuggestionClickListener(this));
		// The keyword request is sent before the adapter is created; the adapter then receives the
		// same keywords list object.
		loadKeywords();
		keywordAdapter = new SearchKeyWordAdapter(this,keywords);
		keywordGridView.setAdapter(keywordAdapter);

		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		gridView.addHeaderView(searchHeaderView);
		goodsAdapter = new WaterfallAdapter(this,
				new ArrayList<GoodsSummary>());
		gridView.setOnItemClickListener(new SearchResultClickListener(
				this));
		gridView.setAdapter(goodsAdapter);

		quickTopButton = (ImageView) findViewById(R.id.quickTop);
		reloadLayout = (LinearLayout) findViewById(R.id.reloadLayout);
		quickTopButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		quickTopButton.setVisibility(View.GONE);
		gridView.setOnScrollListener(this);
		registerSearchReceiver();
		// Overrides the field's initial 2, so the first loadNextPage asks for page 2, and
		// appendGoods then raises nextPage to 2.
		nextPage = 1;
	}

	private void loadKeywords() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("pageSize", "9");
		params.put("callType", "app");
		VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/keywords.htm")
				.setCache(new VolleyDataCache("https://api.shop.example/api/ec/site/v1/keywords.htm", params))
				.setRequest(new SearchHeaderParams(this, params))
				.setJsonKey("keywordViews")
				.setTypeToken(
						new SearchKeywordTypeToken(this))
				.setResponse(new SearchKeywordResponse(
						this)).doGet();
	}

	/**
	 * Fresh searches pass page 1 with loadMode 0; next-page loads pass nextPage + 1 with loadMode
	 * 1. loadMode and keyword are stored before the keyword is checked, so even an empty keyword
	 * replaces the saved one.
	 */
	final void searchGoods(int nextPage, int pageSize, int loadMode,
			String keyword) {
		if (!isLoading) {
			this.loadMode = loadMode;
			this.keyword = keyword;
			// An empty keyword clears the results, hides the footer, shows a toast and ends the
			// pull-to-refresh, all without setting isLoading.
			if (StringUtils.isEmpty((Object) keyword)) {
				goodsAdapter.setGoods(new ArrayList<GoodsSummary>());
				hideLoadMoreFooter();
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
				pullToRefreshView.onRefreshComplete();
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cid1", "");
			// The ordering is fixed at sales quantity, descending; only the page number and page
			// size vary.
			params.put("ordering",  "saleQty.desc");
			params.put("isDefault", "N");
			params.put("cid2", "");
			params.put("pageNo", nextPage + "");
			params.put("pageSize", pageSize + "");
			try {
				// The keyword is URL-decoded as GBK, so a typed '+' turns into a space. A '%' that
				// starts no complete escape is sent as typed. If GBK is unsupported, the request
				// goes out without "keywords".
				params.put("keywords", URLDecoder.decode(keyword, "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				params.put("keywords", keyword);
			}
			params.put("price", "");
			params.put("time", "");
			params.put("picType", "medium");
			params.put("callType", "app");

			// Set just before the request, so that overlapping triggers such as scroll events and
			// broadcasts cannot start a second one.
			isLoading = true;
			VolleyService.newInstance("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm")
					.setCache(new VolleyDataCache("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm", params))
					.setRequest(new SearchParamsRequest(this, params))
					.setTypeToken(new SearchGoodsTypeToken(this))
					.setJsonKey("saleEntityBriefViews")
					.setResponse(new SearchGoodsResponse(this))
					.doGet();
			// After the search request, two POSTs report the keyword to the search stats endpoint
			// and the search log endpoint.
			if (StringUtils.isNotEmpty(keyword)) {
				VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/updateSearchStats.htm")
						.setRequest(new SearchKeywordParams(this, keyword))
						.setTypeToken(new SearchApiResultTypeToken(this))
						.setResponse(new SearchBaseResponse(this))
						.doPost();
				VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/updateSerachLogs.htm")
						.setRequest(new SearchParams(this, keyword))
						.setTypeToken(new SearchSubmitTypeToken(this))
						.setResponse(new SearchSubmitResponse(this))
						.doPost();
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	public void refreshGrid() {
		// Does nothing while the grid is empty.
		if (goodsAdapter.getCount() != 0) {
			goodsAdapter.notifyDataSetChanged();
			gridView.scrollToTop();// quick top clicked
			quickTopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty page stops further loading and ends the refresh. A non-empty page advances nextPage
	 * and mirrors both the goods and the page number into HomeGoodsCache.
	 */
	protected void appendGoods(ArrayList<GoodsSummary> goods) {
		if (!goods.isEmpty()) {
			hideKeyboard();
			nextPage++;
			HomeGoodsCache.getInstance().appendGoods(goods);
			HomeGoodsCache.getInstance().setPageNo(nextPage);
			goodsAdapter.addGoods(goods);
			// A page shorter than 20 is taken as the last one: for 13 items the footer is updated
			// and hasMore turns false.
			if (goods.size()<20) {
				updateLoadMoreFooter();
				hasMore = false;
			}
		} else {
			updateLoadMoreFooter();
			hasMore = false;
		}
		pullToRefreshView.onRefreshComplete();
	}

	/**
	 * Replaces the grid with a first page, and the HomeGoodsCache goods with the same list. A page
	 * of 20 or more sets hasMore true and the footer text to loading; fewer marks everything as
	 * loaded. An empty list empties the grid, hides the footer and leaves hasMore as it was.
	 */
	protected void showSearchResults(ArrayList<GoodsSummary> list) {
		if (!list.isEmpty()) {
			goodsAdapter.setGoods(new ArrayList<GoodsSummary>());
			HomeGoodsCache.getInstance().setGoods(list);
			hideKeyboard();
			if (list.size()<20) {
				updateLoadMoreFooter();
				((TextView) loadMoreView.findViewById(R.id.loadMoreText))
						.setText(getString(R.string.loadall));
				hasMore = false;
			} else {
				updateLoadMoreFooter();
				((TextView) loadMoreView.findViewById(R.id.loadMoreText))
						.setText(getString(R.string.loading));
				hasMore = true;
			}
			goodsAdapter.setGoods(list);
		} else {
			goodsAdapter.setGoods(new ArrayList<GoodsSummary>());
			hideLoadMoreFooter();
		}
		pullToRefreshView.onRefreshComplete();
	}

	/**
	 * The first call inflates the footer and adds it to the grid with the loading text and no
	 * progress bar. Later calls hide the progress bar, switch the text to loadall and make the
	 * footer visible again after hideLoadMoreFooter.
	 */
	private void updateLoadMoreFooter() {
		if (loadMoreView == null) {
			loadMoreView = View.inflate(this,
					R.layout.layout_list_load_more, null);
			((TextView) loadMoreView.findViewById(R.id.loadMoreText))
					.setText(getString(R.string.loading));
			loadMoreView.findViewById(R.id.loadMore_progressBar).setVisibility(
					View.GONE);
			gridView.addFooterView(loadMoreView);
		} else {
			loadMoreView.findViewById(R.id.loadMore_progressBar).setVisibility(
					View.GONE);
			((TextView) loadMoreView.findViewById(R.id.loadMoreText))
					.setText(getString(R.string.loadall));
			loadMoreView.setVisibility(View.VISIBLE);
		}
	}

	final void hideLoadMoreFooter() {
		// The footer stays attached to the grid and is only set to GONE.
		if (loadMoreView != null && gridView.getFooterViewsCount() > 0) {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Scrolls a little past the target in the direction of travel: going from 10 to 30 scrolls to
	 * 34, and going from 30 to 12 scrolls to 10.
	 */
	public void scrollToPosition(int position) {
		goodsAdapter.notifyDataSetChanged();
		if (lastPosition <position) {
			gridView.smoothScrollToPosition(position+4,-1);
		} else {
			gridView.smoothScrollToPosition(position-2,-1);
		}
		lastPosition = position;
	}

	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {
		case R.id.search:
			// A new search restarts at page 1 with 20 items and loadMode 0.
			nextPage = 1;
			searchGoods(nextPage, 20, 0, searchEdit.getText().toString());
			break;
		case R.id.topBackButtonLayout:
			exitSearch();
			break;
		case R.id.quickTop:
			// Records an analytics event before scrolling to the top.
			MobclickAgent.onEvent(this, "homeQuickTop");
			refreshGrid();
			break;
		case R.id.reloadLayout:
			// Retries the failed request: the page after nextPage when it was a next-page load.
			searchGoods(loadMode == 1 ? nextPage + 1 : nextPage, 20, loadMode,keyword);
			break;
		default:
			break;
		}
	}

	private void exitSearch() {
		finish();
		// After finishing, empties the goods lists returned by HomeGoodsCache.
		HomeGoodsCache.getInstance().getGoods().clear();
		HomeGoodsCache.getInstance().getDisplayedGoods().clear();
	}

	private void registerSearchReceiver() {
		receiver = new SearchReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("searchGetNextPage");
		filter.addAction("goodsScrollToPosition");
		registerReceiver(receiver, filter);
	}

	boolean nextPageRequested = false;

	/**
	 * Lets other screens ask for the next results page or for a scroll to
	 * HomeGoodsCache.getCurrentCount(). The two actions are plain strings registered in
	 * registerSearchReceiver.
	 */
	class SearchReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("searchGetNextPage")) {
				nextPageRequested = true;
				loadNextPage();
			}else if (intent.getAction().equals("goodsScrollToPosition")){
				scrollToPosition(HomeGoodsCache.getInstance().getCurrentCount());
			}
		}
	}

	/**
	 * Asks for the page after the last one loaded, with loadMode 1; isLoading blocks it while a
	 * request is running.
	 */
	private void loadNextPage() {
		searchGoods(nextPage + 1, 20, 1, keyword);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Counts the items of the grid's list adapter, to compare with the last visible position
		// recorded by onScroll.
		int itemCount = gridView.getListAdapter().getCount(); // 数据集的项数

		// Loads more only when the last visible position equals that count and more pages are
		// expected. For example, first visible 10 plus 6 visible gives 16, which starts a load
		// when the count is 16.
		if (lastVisibleItem == itemCount && hasMore) {
			loadNextPage();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;

		// The quick-top button is hidden while the first visible item is 0 or 1.
		if (firstVisibleItem < 2) {
			quickTopButton.setVisibility(View.GONE);
		}
	}

	int upSwipeCount = 0, downSwipeCount = 0;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		hideKeyboard();
		// Counts consecutive move events by direction. Three downward moves in a row show the
		// quick-top button, three upward ones hide it, and a move the other way resets the
		// opposite counter. Equal y counts as upward, and lastTouchY starts at 0, so the first
		// move counts as downward.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int currentY = (int) event.getY();
			if (lastTouchY < currentY) {
				upSwipeCount = 0;
				downSwipeCount++;
			} else {
				downSwipeCount = 0;
				upSwipeCount++;
			}

			if (downSwipeCount > 2) {
				upSwipeCount = 0;
				quickTopButton.setVisibility(View.VISIBLE);
			}
			if (upSwipeCount > 2) {
				downSwipeCount = 0;
				quickTopButton.setVisibility(View.GONE);
			}
			lastFirstVisible = firstVisibleItem;
			lastTouchY = currentY;
		}
		// Returning false leaves the touch to the view's normal handling.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideKeyboard();
		// Pairs with registerSearchReceiver, called from initViews.
		unregisterReceiver(receiver);
	}

}
