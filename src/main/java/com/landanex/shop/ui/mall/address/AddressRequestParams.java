/*
 * Builds the POST form for saving a shipping address from MyAddressActivity's current state. It
 * holds the address id, the picker's province, city and area ids and names, the three text fields,
 * the session sid and a fixed type of shipping.
 */
package com.landanex.shop.ui.mall.address;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class AddressRequestParams implements IRequest {
    final MyAddressActivity activity;

    AddressRequestParams(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String arg0) {
        HashMap<String, String> params = new HashMap<>();
        // addressId keeps its initial value for a new address and holds the edited address's id
        // once fillForm has run.
        params.put("id", this.activity.addressId);
        params.put("prRid", this.activity.regionPicker.getProvinceId());
        params.put("prName", this.activity.regionPicker.getProvinceText());
        params.put("ciRid", this.activity.regionPicker.getCityId());
        params.put("ciName", this.activity.regionPicker.getCityText());
        params.put("arRid", this.activity.regionPicker.getRegionId());
        params.put("arName", this.activity.regionPicker.getRegionText());
        params.put("addr", this.activity.detailEdit.getText().toString());
        params.put("person", this.activity.nameEdit.getText().toString());
        params.put("mobile", this.activity.phoneEdit.getText().toString());
        params.put("type", "shipping");
        params.put("sid", SharedPrefs.getInstance(this.activity).getString2("sid"));
        // An edited address keeps its own default flag. A new address is always sent as not
        // default (N).
        if (this.activity.editingAddress != null) {
            params.put("isDefault", this.activity.editingAddress.getIsDefault());
        } else {
            params.put("isDefault", "N");
        }

        return params;
    }
}
