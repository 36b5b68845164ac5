/*
 * Gson type token for List<MallMenu>, capturing the generic type that parsing the response needs;
 * the fragment field is only held.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.MallMenu;

import java.util.List;

class MallMenuLoadTypeToken extends TypeToken<List<MallMenu>> {
    final CategoryFragment fragment;

    MallMenuLoadTypeToken(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
