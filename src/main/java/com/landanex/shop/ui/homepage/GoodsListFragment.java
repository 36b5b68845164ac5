/*
 * Shows goods, or the user's favorites when category is "favorite", in a pull-to-refresh staggered
 * grid that loads 20 items per page over Volley. loadGoods and loadFavorites pass this fragment to
 * request and response helper objects. showGoods replaces the list, appendGoods adds a page, and
 * showLoadError shows the retry layout. The page, loadType and hasMore fields carry state between
 * these paths, and the loading flag drops any request made while it is set. Touch and scroll
 * listeners toggle a back-to-top button, and select mode lets chosen favorites be deleted in one
 * request.
 */
package com.landanex.shop.ui.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.adapter.WaterfallAdapter;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsListFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

    View rootView;
    PullToRefreshStaggeredGridView pullToRefreshView;
    private StaggeredGridView gridView;
    WaterfallAdapter adapter;
    /**
     * Set when a request starts; while it is true, loadGoods and loadFavorites return without
     * sending anything.
     */
    boolean loading;
    /**
     * Last page loaded. onCreateView, sortBy and refresh reset it to 1, and appendGoods advances
     * it only for a non-empty page, so the next page requested is always page + 1.
     */
    int page = 2;
    /**
     * 0 for a first-page load or refresh, 1 for a next-page load; showLoadError and the retry
     * click read it.
     */
    int loadType = 0;
    private int lastVisibleItem = 0;
    View loadMoreView;
    boolean hasMore = false;
    String category;
    /**
     * Sent only when category is non-empty; with no category, loadGoods orders by saleQty.desc
     * instead.
     */
    String sortOrder = "time.desc";
    boolean selectMode = false;
    public interface Callback{
        public void onLoadStarted();
        public void onLoadCompleted();
    }
    Callback callback;
    ImageView quickTopButton;
    LinearLayout errorLayout;

    /**
     * A value of 2 makes an empty result show the no-favorites text.
     */
    int sourceType;

    public GoodsListFragment() {}

    /**
     * @param category 商品分类编号，为空则显示所有商品
     */
    public GoodsListFragment(String category, int src) {
        // The value "favorite" routes refresh, next-page and retry loads to the favorites endpoint
        // instead of the goods list.
        this.category = category;
        sourceType = src;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.act_pull_to_refresh_sample, null);
        pullToRefreshView = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.list);
        gridView = (StaggeredGridView) pullToRefreshView.getRefreshableView();
        pullToRefreshView.setMode(PullToRefreshView.Mode.PULL_FROM_START);
        gridView.setOnTouchListener(this);
        
        if(DisplayUtil.isNetworkAvailable(getActivity())) showProgressDialog(getString(R.string.loading));

        if (callback != null) callback.onLoadStarted();
        
        pullToRefreshView.setOnRefreshListener(new RefreshListener(this));

        adapter = new WaterfallAdapter(getActivity(), new ArrayList<GoodsSummary>());
        gridView.setOnItemClickListener(new ItemClickListener(this));
        loadMoreView = View.inflate(getActivity(), R.layout.layout_list_load_more, null);
        // The footer stays hidden until showLoadMore or showLoadAll reveals it.
        loadMoreView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setAdapter(adapter);

        quickTopButton = (ImageView) rootView.findViewById(R.id.quickTop);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.reloadLayout);
        quickTopButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        quickTopButton.setVisibility(View.GONE);
        gridView.setOnScrollListener(this);

        // Overrides the field's initial 2, so the first load starts from page 1.
        page = 1;
        pullToRefreshView.setRefreshing();
        return rootView;
    }

    /**
     * Does nothing before onCreateView has created the adapter. It always calls loadGoods, even
     * when category is "favorite", and the new ordering only reaches the request when category is
     * non-empty.
     */
    public void sortBy(String ordering) {
        if (adapter != null) {
            sortOrder = ordering;
            page = 1;
            loadGoods(page, 20, 0);
        }
    }

    /**
     * Does nothing on an empty list; otherwise it jumps to the top and hides the back-to-top
     * button.
     */
    public void scrollToTop() {
        if (adapter.getCount() != 0) {
            adapter.notifyDataSetChanged();
            gridView.setSelectionToTop();
            quickTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * An empty page leaves page unchanged. Fewer than 20 items marks the end: a page of 20 sets
     * hasMore and shows the loading footer, while a page of 13 clears it and shows the all-loaded
     * footer.
     */
    protected void appendGoods(ArrayList<GoodsSummary> goods) {
        if (!goods.isEmpty()) {
            page++;
            adapter.addGoods(goods);
        }
        if (goods.size() < 20) {
            hasMore = false;
            showLoadAll();
        } else {
            showLoadMore();
            hasMore = true;
        }
    }


    private void showLoadMore() {
        if (loadMoreView != null) {
            ((View)loadMoreView.findViewById(R.id.loadMore_progressBar)).setVisibility(View.VISIBLE);
            // The footer text is set only while attached, because getString needs the fragment's
            // context.
            if(this.isAdded())
            ((TextView) loadMoreView.findViewById(R.id.loadMoreText)).setText(getString(R.string.loading));
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    final void showLoadAll() {
        if (loadMoreView != null) {
            ((View)loadMoreView.findViewById(R.id.loadMore_progressBar)).setVisibility(View.GONE);
            if(this.isAdded())
            ((TextView)loadMoreView.findViewById(R.id.loadMoreText)).setText(getString(R.string.loadall));
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter contents rather than appending, and ends the pull-to-refresh state. An
     * empty result with no category leaves the empty layout as it is. With a category, the empty
     * layout is shown and wired to BackToMainListener.
     */
    protected void showGoods(ArrayList<GoodsSummary> goods) {
        if (!goods.isEmpty()) {
            rootView.findViewById(R.id.shoppingLayout).setVisibility(View.GONE);
            if (goods.size() < 20) {
                hasMore = false;
                showLoadAll();
            } else {
                showLoadMore();
                hasMore = true;
            }
        }else {
            if(StringUtils.isNotEmpty(category)){
                if(sourceType == 2){
                    if(this.isAdded())
                        ((TextView)rootView.findViewById(R.id.shoppingText)).setText(getString(R.string.noFavQty));
                }
                rootView.findViewById(R.id.shoppingLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.shoppingLayout).setOnClickListener(new BackToMainListener(this));
            }
        }
        adapter.setGoods(goods);
        pullToRefreshView.onRefreshComplete();
        if (callback != null) callback.onLoadCompleted();
    }

    /**
     * Favorites use their own endpoint and response class, without the cache object that loadGoods
     * attaches.
     */
    final void loadFavorites(int page, int pageSize, int loadType) {
        if (!loading) {
            loading = true;
            this.loadType = loadType;
            VolleyService.newInstance("https://api.shop.example/api/biz/me/v1/meFavorites.htm")
            .setDataParse(false).setRequest(new FavoritesRequest(this, page, pageSize)).setResponse(new FavoritesResponse(this)).doGet();

        }
    }

    final void onLoadFinished() {}

    /**
     * With no category, cid1 is empty and ordering is fixed at saleQty.desc. The remaining filter
     * keys are sent empty. The cache object is built from the same URL and params, so page number
     * and ordering are part of its input.
     */
    final void loadGoods(int page, int pageSize, int loadType) {
        if (!loading) {
            loading = true;
            this.loadType = loadType;

            HashMap<String, String> params = new HashMap<String, String>();
            if (StringUtils.isEmpty(category)) {
                params.put("cid1", "");
                params.put("ordering", "saleQty.desc");
            } else {
                params.put("cid1", category);
                params.put("ordering", sortOrder);
            }
            params.put("isDefault", "N");
            params.put("cid2", "");
            params.put("pageNo", page + "");
            params.put("pageSize", pageSize + "");
            params.put("keywords", "");
            params.put("price", "");
            params.put("time", "");
            params.put("picType", "medium");
            params.put("callType", "app");

            VolleyService.newInstance("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm")
            .setDataParse(false).setRequest(new GoodsListRequest(this, params)).setResponse(new SaleListResponse(this))
            .setCache(new VolleyDataCache("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm", params)).doGet();
        }
    }

    /**
     * Joins the ids with commas and drops the trailing one: ["a", "b"] gives "a,b", and an empty
     * list sends an empty string. The session id comes from the "sid" preference.
     */
    private void deleteFavorites(List<String> skuIds) {
        String skuIdsStr = "";
        if (!skuIds.isEmpty()) {
            for (String skuId : skuIds) {
                skuIdsStr = skuIdsStr + skuId + ",";
            }
            skuIdsStr = skuIdsStr.substring(0, skuIdsStr.length() - 1);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SharedPrefs.getInstance(getActivity()).getString2("sid"));
        params.put("skuIds", skuIdsStr);

        VolleyService.newInstance("https://api.shop.example/api/biz/me/v1/meFavorites/del.htm")
        .setRequest(new DeleteRequest(this, params)).setResponse(new DeleteResponse(this)).doDelete();
    }

    /**
     * Returns early once the fragment is detached, because getActivity is then null. Only a
     * first-page failure (loadType 0) reports onLoadCompleted to the callback.
     */
    final void showLoadError() {
        if(getActivity() == null){
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        pullToRefreshView.onRefreshComplete();
        if (loadType == 0 && callback != null) callback.onLoadCompleted();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadLayout:
                // a failed next page (loadType 1) is asked for again, not the page already shown
                if("favorite".equals(category)){
                    loadFavorites(loadType == 1 ? page + 1 : page, 20, loadType);
                }else{
                    loadGoods(loadType == 1 ? page + 1 : page, 20, loadType);
                }
                break;
            case R.id.quickTop:
                MobclickAgent.onEvent(getActivity(), "homeQuickTop"); /**自定义事件:返回顶部*/
                scrollToTop();
                break;
        }
    }

    /**
     * Uses loadType 1, so a failure here is retried as the next page rather than the page already
     * shown.
     */
    private void loadNextPage() {
        if("favorite".equals(category)){
            loadFavorites(page + 1, 20, 1);
        }else{
            loadGoods(page + 1, 20, 1);
        }
    }

    /**
     * Starts over from page 1 as a first-page load.
     */
    public void refresh() {
        page = 1;
        if("favorite".equals(category)){
            loadFavorites(page, 20, 0);
        }else{
            loadGoods(page, 20, 0);
        }
    }

    /**
     * Runs on every scroll state change. itemsLastIndex + 1 is simply the wrapped adapter's count,
     * and lastVisibleItem is one past the last visible position. With 20 goods, first 14 and 6
     * visible, 20 >= 20, so the next page loads if hasMore is set.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = gridView.getWrappedAdapter().getCount() -1;
        int lastIndex = itemsLastIndex + 1;
        if (lastVisibleItem >= lastIndex && hasMore) {
            loadNextPage();
        }
    }

    private int firstVisibleItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Near the top, the back-to-top button is hidden whatever the touch direction.
        if (firstVisibleItem < 2) {
            quickTopButton.setVisibility(View.GONE);
        }
    }

    int lastTouchY, lastFirstVisible;

    int scrollDownCount = 0, scrollUpCount = 0;

    /**
     * Counts consecutive ACTION_MOVE events by direction. A rising y (finger moving down, content
     * heading back toward the top) counts up, and an equal or falling y counts down. The third
     * move in a row one way shows or hides the back-to-top button. Returning false lets the grid
     * still scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int currentY = (int) event.getY();
            
            if (lastTouchY < currentY) {
                scrollDownCount = 0;
                scrollUpCount++;
            } else {
                scrollUpCount = 0;
                scrollDownCount++;
            }
            
            if (scrollUpCount > 2) {
                scrollDownCount = 0;
                quickTopButton.setVisibility(View.VISIBLE);
            }
            
            if (scrollDownCount > 2) {
                scrollUpCount = 0;
                quickTopButton.setVisibility(View.GONE);
            }
            
            lastFirstVisible = firstVisibleItem;
            lastTouchY = currentY;
        }
        return false;
    }

    /**
     * Needs the adapter created in onCreateView, and selection state is kept in that adapter.
     */
    public void setSelectMode(boolean select) {
        adapter.setSelectionMode(select);
    }

    public boolean isSelectMode(){
        return adapter.isSelectionMode();
    }

    /**
     * Collects the ids of the selected rows, sends one delete request for all of them and clears
     * the selection without waiting for the response. With nothing selected, it only shows a toast
     * asking the user to choose goods.
     */
    public void deleteSelected() {
        List<String> selectedIds = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSelected(i)) {
                selectedIds.add(((GoodsSummary)adapter.getItem(i)).getId());
            }
        }
        if (selectedIds.size() > 0) {
            deleteFavorites(selectedIds);
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.setSelected(i, false);
            }
        }else {
            Toast.makeText(getActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
        }
    }
}
