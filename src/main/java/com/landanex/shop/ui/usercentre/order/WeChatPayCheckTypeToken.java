/*
 * Gson type token that makes the payment check request parse its reply as WeChatPayChekParams; it
 * holds the receiver that started the check.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.WeChatPayChekParams;

class WeChatPayCheckTypeToken extends TypeToken<WeChatPayChekParams> {
    final OrderListFragment.PayResultReceiver receiver;

    WeChatPayCheckTypeToken(OrderListFragment.PayResultReceiver param) {
        super();
        receiver = param;
    }
}
