/*
 * Gson type token for ArrayList<SaleReviewView>. Subclassing TypeToken keeps the generic element
 * type available at runtime when review lists are parsed.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;

import java.util.ArrayList;

class SaleReviewListType extends TypeToken<ArrayList<SaleReviewView>> {
    final EvaluateOrderActivity activity;

    SaleReviewListType(EvaluateOrderActivity evaluateOrderActivity) {
        activity = evaluateOrderActivity;
    }
}
