/*
 * Gson type token for an ArrayList of ProdRecView, which keeps the generic element type available
 * to the parser; it also holds the done activity.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.trial.ProdRecView;

import java.util.ArrayList;

/**
 * 商品推荐列表转换格式
 */
class ProdRecListTypeToken extends TypeToken<ArrayList<ProdRecView>> {

    final FreeGiveDoneActivity activity;

    ProdRecListTypeToken(FreeGiveDoneActivity activity) {
        this.activity = activity;
    }
}
