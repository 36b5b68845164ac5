/*
 * Gson type token for List<MallMenu>, capturing the generic type that parsing the refresh response
 * needs; the fragment field is only held.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.MallMenu;

import java.util.List;

class MallMenuRefreshTypeToken extends TypeToken<List<MallMenu>> {
    final CategoryFragment fragment;

    MallMenuRefreshTypeToken(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
