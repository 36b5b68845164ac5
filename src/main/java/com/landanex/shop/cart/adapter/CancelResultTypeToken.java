/*
 * Gson type token that tells the network call to parse the cancel reply as a BaseAPIResult.
 */
package com.landanex.shop.cart.adapter;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.BaseAPIResult;

class CancelResultTypeToken extends TypeToken<BaseAPIResult> {

    final CancelDialogListener outer;

    CancelResultTypeToken(CancelDialogListener outer) {
        this.outer = outer;
    }
}
