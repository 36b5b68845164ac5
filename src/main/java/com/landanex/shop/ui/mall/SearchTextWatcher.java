/*
 * Resets the search screen whenever the search box becomes empty: suggestions are shown again, the
 * goods adapter gets an empty list and the load-more footer is hidden.
 */
package com.landanex.shop.ui.mall;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change, so emptying the box by any means, including setText with
        // an empty string, triggers the reset.
        if (StringUtils.isEmpty((Object) s.toString())) {
            activity.keywordGridView.setVisibility(View.VISIBLE);
            activity.goodsAdapter.setGoods(new ArrayList<GoodsSummary>());
            activity.hideLoadMoreFooter();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
