/*
 * Subclasses Gson's TypeToken so the full ArrayList<ReturnEntityView> type survives erasure for
 * parsing; it also keeps the activity passed to its constructor.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.refund.ReturnEntityView;

import java.util.ArrayList;

class ReturnEntityListToken extends TypeToken<ArrayList<ReturnEntityView>> {
    final MyRefundGoodsOrderListActivity activity;

    ReturnEntityListToken(MyRefundGoodsOrderListActivity myRefundGoodsOrderListActivity) {
        this.activity = myRefundGoodsOrderListActivity;
    }
}
