/*
 * Refreshes the activity's cart count whenever the observed content changes, with callbacks run on
 * the given handler's thread; changes that arrive before the count view is bound are skipped.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.database.ContentObserver;
import android.os.Handler;

class CartChangeObserver extends ContentObserver {
    final GoodsDetialActivity activity;

    CartChangeObserver(GoodsDetialActivity goodsdetialactivity, Handler handler) {
        super(handler);
        activity = goodsdetialactivity;
    }

    public void onChange(boolean flag) {
        super.onChange(flag);
        if (activity.shopCartNum != null) {
            activity.refreshCartCount();
        }
    }
}
