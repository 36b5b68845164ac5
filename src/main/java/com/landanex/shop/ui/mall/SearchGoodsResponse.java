/*
 * Applies a goods search result to the search activity. Each outcome clears isLoading. On success
 * the reload layout is also hidden, and loadMode 0 replaces the results through showSearchResults
 * while any other value appends through appendGoods. A non-empty page hides the keyword
 * suggestions; an empty one sets hasMore to false and completes the pull-to-refresh. Failure shows
 * the reload layout and completes the refresh without touching the results.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class SearchGoodsResponse implements IResponse {
    final SearchActivity activity;

    SearchGoodsResponse(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String msg, Object response) {
        showGoods(url, msg, (ArrayList<GoodsSummary>) response);
    }

    /**
     * 显示商品
     */
    public void showGoods(String url, String msg, ArrayList<GoodsSummary> response) {
        activity.isLoading = false;
        activity.reloadLayout.setVisibility(View.GONE);

        // A non-empty page does not end the refresh indicator here; only the empty and failure
        // paths call onRefreshComplete.
        if (response != null && !response.isEmpty()) {
            //把提示搜索关键字的 结果隐藏
            activity.keywordGridView.setVisibility(View.GONE);

            if (activity.loadMode == 0) {
                activity.showSearchResults(response);
            } else {
                activity.appendGoods(response);
            }
        } else {
            // An empty first load clears results, shows suggestions and hides the footer; an empty
            // later load shows the load-all footer and ends the paging and the refresh.
            if (activity.loadMode == 0) {
                activity.showSearchResults(new ArrayList<GoodsSummary>());

                activity.keywordGridView.setVisibility(View.VISIBLE);

                activity.hideLoadMoreFooter();
            } else {
                activity.appendGoods(new ArrayList<GoodsSummary>());
            }
            activity.hasMore = false;
            activity.pullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.isLoading = false;
        activity.reloadLayout.setVisibility(View.VISIBLE);
        activity.pullToRefreshView.onRefreshComplete();
    }
}
