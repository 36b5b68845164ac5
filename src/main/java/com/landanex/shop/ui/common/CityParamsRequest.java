/*
 * Supplies the query for an area list: a fixed typeKey plus the parent id.
 * AddressPicker.loadNextLevel passes an empty id for provinces and a province or city id for the
 * deeper levels.
 */
package com.landanex.shop.ui.common;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CityParamsRequest implements IRequest {
    private final String parentId;
    final AddressPicker picker;

    CityParamsRequest(AddressPicker addressPicker, String str) {
        this.picker = addressPicker;
        this.parentId = str;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("typeKey", "CityCate");
        requestParams.put("parentId", this.parentId);
        return requestParams;
    }
}
