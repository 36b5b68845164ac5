/*
 * Subclassing Gson's TypeToken keeps the generic type ArrayList of SaleReviewView readable at
 * runtime for parsing the delete response.
 */
package com.landanex.shop.adapter.mall.address;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;

import java.util.ArrayList;

class DeleteResponseType extends TypeToken<ArrayList<SaleReviewView>> {
    final DeleteConfirmListener outer;

    DeleteResponseType(DeleteConfirmListener outer) {
        this.outer = outer;
    }
}
