/*
 * Gson type token that names CartBean as the target type; the activity it keeps is not read in
 * this class.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.cart.CartBean;

class CartTypeToken extends TypeToken<CartBean> {

    final OrderInfoActivity activity;

    CartTypeToken(OrderInfoActivity activity) {
        this.activity = activity;
    }
}
