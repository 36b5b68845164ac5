/*
 * Gson type token capturing ArrayList<AddrView>. loadAddresses passes it to VolleyService, so the
 * list response reaches onSuccess already parsed into that type.
 */
package com.landanex.shop.ui.mall.address;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.AddrView;

import java.util.ArrayList;

/**
 * 地址列表请求的类型令牌类
 * 定义了地址列表请求的数据类型为ArrayList<AddrView>
 */
class AddressListRequestToken extends TypeToken<ArrayList<AddrView>> {
    // 外部Activity
    final AddressActivity activity;

    /**
     * 构造函数
     * @param activity 外部AddressActivity实例
     */
    AddressListRequestToken(AddressActivity activity) {
        this.activity = activity;
    }
}
