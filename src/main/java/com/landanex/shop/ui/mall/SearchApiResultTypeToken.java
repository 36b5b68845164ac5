/*
 * Gson type token for BaseAPIResult, used when parsing a search-screen response; the activity
 * field is only held.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.BaseAPIResult;

class SearchApiResultTypeToken extends TypeToken<BaseAPIResult> {
    final SearchActivity activity;

    SearchApiResultTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
