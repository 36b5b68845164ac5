/*
 * Refreshes the main screen's cart count whenever the observed content changes: each notification,
 * delivered through the given handler, reads the cart via CartUtils and passes it to
 * MainActivity.switchCartNum.
 */
package com.landanex.shop.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;

class CartObserver extends ContentObserver {
    final MainActivity activity;

    CartObserver(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ShoppingCart cart = CartUtils.getCart(activity);
        activity.switchCartNum(cart);
    }
}
