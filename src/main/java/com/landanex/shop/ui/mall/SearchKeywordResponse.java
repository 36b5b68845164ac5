/*
 * Fills the search suggestions from a keyword response; both paths clear isLoading. A non-empty
 * list replaces activity.keywords and goes to the keyword adapter, while a null or empty one keeps
 * the earlier suggestions.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

import com.landanex.shop.bean.mall.KeyWord;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class SearchKeywordResponse implements IResponse {
    final SearchActivity activity;

    SearchKeywordResponse(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String msg, Object response) {
        showKeywords(url, msg, (ArrayList<KeyWord>) response);
    }

    /**
     * 显示搜索提示关键字
     */
    public void showKeywords(String url, String msg, ArrayList<KeyWord> response) {
        activity.isLoading = false;

        if (response != null && !response.isEmpty()) {
            // SearchSuggestionClickListener reads keywords by position, so this list must be the
            // same one the adapter shows.
            activity.keywords = response;
            activity.keywordAdapter.setKeyWords(activity.keywords);
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.isLoading = false;
        // Each view is null-checked, so a failure that arrives before the layout exists only
        // clears the flag.
        if (null != activity.reloadLayout)
            activity.reloadLayout.setVisibility(View.VISIBLE);
        if (null != activity.pullToRefreshView)
            activity.pullToRefreshView.onRefreshComplete();
    }
}
