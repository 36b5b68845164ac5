/*
 * Gson type token that names WeChatPayParams as the target type; the activity it stores is not
 * used here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.WeChatPayParams;

class WeChatPayParamsTypeToken extends TypeToken<WeChatPayParams> {

    final OrderInfoActivity activity;

    WeChatPayParamsTypeToken(OrderInfoActivity activity) {
        this.activity = activity;
    }
}
