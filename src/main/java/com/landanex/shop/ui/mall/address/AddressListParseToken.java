/*
 * Gson type token that captures ArrayList<AddrView> through subclassing. onSuccess creates one and
 * asks for its type.
 */
package com.landanex.shop.ui.mall.address;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.AddrView;

import java.util.ArrayList;

/**
 * 用于解析地址列表数据的Token类
 * 该类继承自TypeToken，表示ArrayList<AddrView>类型
 */
class AddressListParseToken extends TypeToken<ArrayList<AddrView>> {
    // 外部Activity
    final AddressActivity activity;

    AddressListParseToken(AddressActivity activity) {
        this.activity = activity;
    }
}
