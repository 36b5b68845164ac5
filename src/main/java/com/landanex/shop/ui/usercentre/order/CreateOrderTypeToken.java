/*
 * Gson type token that names CreateOrder as the target type; its activity field is never read
 * here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.cart.CreateOrder;

class CreateOrderTypeToken extends TypeToken<CreateOrder> {

    final OrderInfoActivity activity;

    CreateOrderTypeToken(OrderInfoActivity activity) {
        this.activity = activity;
    }
}
