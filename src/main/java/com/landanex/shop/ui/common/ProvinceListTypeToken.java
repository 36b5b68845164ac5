/*
 * Gives VolleyService the generic type ArrayList<ProvinceCity> for area replies; subclassing
 * TypeToken is how Gson keeps that type at runtime.
 */
package com.landanex.shop.ui.common;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.ProvinceCity;

import java.util.ArrayList;

class ProvinceListTypeToken extends TypeToken<ArrayList<ProvinceCity>> {
    final AddressPicker picker;

    ProvinceListTypeToken(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }
}
