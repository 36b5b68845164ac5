/*
 * Gson type token for ArrayList<KeyWord>, capturing the generic type that parsing the keyword
 * response needs; the activity field is only held.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.KeyWord;

import java.util.ArrayList;

class SearchKeywordTypeToken extends TypeToken<ArrayList<KeyWord>> {
    final SearchActivity activity;

    SearchKeywordTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
