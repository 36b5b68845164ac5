/*
 * Captures the generic type ArrayList<ProvinceCity> for Gson by subclassing TypeToken; the field
 * only holds the response that creates it.
 */
package com.landanex.shop.ui.common;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.ProvinceCity;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<ProvinceCity>> {
    final CityListResponse responseHandler;

    CityListTypeToken(CityListResponse cityListResponse) {
        this.responseHandler = cityListResponse;
    }
}
