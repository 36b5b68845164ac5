/*
 * Gson type token that names WeChatPayParams as the target type; its activity field goes unused.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.WeChatPayParams;

class WeChatPayTypeToken extends TypeToken<WeChatPayParams> {

    final OrderInfoActivity activity;

    WeChatPayTypeToken(OrderInfoActivity activity) {
        this.activity = activity;
    }
}
