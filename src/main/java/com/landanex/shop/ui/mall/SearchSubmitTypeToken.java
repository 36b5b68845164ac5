/*
 * Gson type token for BaseAPIResult, used for the submit response; the activity field is only
 * held.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.BaseAPIResult;

class SearchSubmitTypeToken extends TypeToken<BaseAPIResult> {
    final SearchActivity activity;

    SearchSubmitTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
