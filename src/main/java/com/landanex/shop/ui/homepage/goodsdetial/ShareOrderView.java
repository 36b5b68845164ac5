/*
 * Shows a product's sale reviews in a paged list with a load-more footer. loadIfNeeded fetches the
 * first page once. After that, scrolling the footer into view while the list is idle requests the
 * next page. onReviewsLoaded appends the results, advances pageNo and updates the footer and the
 * empty message. canLoadMore and loadMode carry state between the scroll handler and the load
 * callback, and refresh resets both.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.goodsreview.GoodsReviewAdapter;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.bean.goodsdetial.SaleReviewViewResult;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.listener.QuickTopListener;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.VerticalViewPager;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;

public class ShareOrderView extends LinearLayout
        implements android.widget.AbsListView.OnScrollListener, CouponSelectListener {

    ListView listView;
    GoodsReviewAdapter adapter;
    boolean loaded;
    TextView emptyText;
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    View loadMoreView;
    /**
     * 0 for a first-page load, 1 for a next-page load; only mode 1 lets a result advance pageNo.
     */
    int loadMode;
    int listHeight;
    private int visibleItemCount;
    private int lastVisibleItem;
    private int startPage;
    /**
     * Starts at 1 and rises by one after each non-empty next-page load.
     */
    int pageNo;
    int pageSize;
    /**
     * Cleared while a next-page request is out, so repeated idle scroll events send only one
     * request.
     */
    boolean canLoadMore;
    String prodId;
    Handler handler;
    QuickTopListener quickTopListener;
    VerticalViewPager viewPager;
    Activity activity;
    LayoutParams listParams;
    View rootView;

    public ShareOrderView(Context context, AttributeSet attributeset, VerticalViewPager verticalviewpager,
                          QuickTopListener quicktoplistener, Handler handler, String s) {
        super(context, attributeset);
        listHeight = 0;
        lastVisibleItem = 0;
        startPage = 1;
        pageNo = 1;
        pageSize = 10;
        canLoadMore = true;
        prodId = s;
        this.handler = handler;
        quickTopListener = quicktoplistener;
        viewPager = verticalviewpager;
        activity = (Activity) context;
        listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(listParams);
        // Inflating with this view as root attaches the layout to it; initViews must come after,
        // since it looks up views in rootView.
        rootView = View.inflate(context, R.layout.layout_goods_detial_item_shareorder, this);
        initViews();
    }

    /**
     * Loads only on the first call; later calls do nothing unless setLoaded(false) is called.
     */
    public void loadIfNeeded() {
        if (!isLoaded()) {
            loadFirstPage();
            setLoaded(true);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean flag) {
        loaded = flag;
    }

    @SuppressLint({"NewApi"})
    public void initViews() {
        emptyText = (TextView) rootView.findViewById(R.id.none);// none message
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setFastScrollEnabled(false);
        loadMoreView = inflate(activity, R.layout.layout_list_load_more, null);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.loadMoreText);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loadMore_progressBar);
        // With no headers, the footer sits at position adapter.getCount(), right after the
        // reviews, and the scroll check relies on that.
        listView.addFooterView(loadMoreView);
        adapter = new GoodsReviewAdapter(activity, new ArrayList(), this, true);
        listView.setAdapter(adapter);
        // The footer reads as loading from the start, before the first request is sent.
        showLoading();
        listHeight = DisplayUtil.getScreenHeight(activity) - DisplayUtil.dip2px(activity, 100F);
        listView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ShareOrderLayoutListener(this));
    }

    private void showLoading() {
        loadMoreText.setText(activity.getString(R.string.loading));
        loadMoreProgress.setVisibility(View.VISIBLE);
    }

    private void showNoMore() {
        loadMoreText.setText(activity.getString(R.string.nomore));
        loadMoreProgress.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    public void loadFirstPage() {
        loadMode = 0;
        requestReviews(pageNo, pageSize);
    }

    private void requestReviews(int i, int j) {
        // The response is parsed as SaleReviewViewResult and handled by ShareOrderReviewCallback.
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviews.htm")
                .setTypeClass(SaleReviewViewResult.class)
                .setRequest(new ShareOrderRequest(this, i, j))
                .setResponse(new ShareOrderReviewCallback(this))
                .doGet();
    }

    @SuppressLint({"NewApi"})
    public void onReviewsLoaded(ArrayList<SaleReviewView> arraylist) {
        // A null or empty page shows no more; in next-page mode it also leaves canLoadMore false,
        // so scrolling stops asking for pages.
        if (arraylist == null || arraylist.isEmpty()) {
            showNoMore();
        } else {
            adapter.addReviews(arraylist);
            // Only next-page loads advance pageNo; a first-page load leaves it unchanged.
            if (loadMode == 1) {
                canLoadMore = true;
                pageNo = 1 + pageNo;
            }
            // A short page marks the end: with pageSize 10, a page of 7 reviews shows no more.
            if (arraylist.size() < pageSize) {
                showNoMore();
            }
        }
        // The empty message follows the adapter's total count, not the size of this page.
        if (adapter.getCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    public void onLayoutReady() {

    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        visibleItemCount = j;
        // Index of the last visible row, counting the footer; first row 5 with 6 visible gives 10.
        lastVisibleItem = (i + j) - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        int j = adapter.getCount();
        // the footer became visible while idle: load the next page
        if (i == 0 && lastVisibleItem == j && canLoadMore) {
            canLoadMore = false;
            loadMode = 1;
            requestReviews(1 + pageNo, pageSize);
        }
    }

    @Override
    public void onResult(Object obj) {
        // Requires the hosting activity to be a GoodsDetialActivity.
        GoodsDetialActivity goodsdetialactivity = (GoodsDetialActivity) activity;
        goodsdetialactivity.refreshComments();
    }

    /**
     * Clears the list and reloads from startPage, which is 1, as a first-page load.
     */
    public void refresh() {
        // canLoadMore is reset so paging works again; the empty message keeps its state until the
        // new page arrives.
        adapter.clear();
        loadMode = 0;
        canLoadMore = true;
        showLoading();
        pageNo = startPage;
        requestReviews(pageNo, pageSize);
    }
}
