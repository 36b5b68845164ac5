/*
 * Reloads the cart on every change to the observed content by calling loadCart(true) on the owning
 * fragment; onChange runs on the Handler passed to the constructor.
 */
package com.landanex.shop.ui.usercentre;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * {@link android.database.ContentObserver} that reloads the cart on every change.
 */
class CartContentObserver extends ContentObserver {
    final CartFragment owner;

    CartContentObserver(CartFragment owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.loadCart(true);
    }
}
