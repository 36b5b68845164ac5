/*
 * Gson type token that names MemberAPIResult as the target type; its activity field is held but
 * never read in this class.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.me.MemberAPIResult;

class MemberResultTypeToken extends TypeToken<MemberAPIResult> {

    final OrderInfoActivity activity;

    MemberResultTypeToken(OrderInfoActivity activity) {
        this.activity = activity;
    }
}
