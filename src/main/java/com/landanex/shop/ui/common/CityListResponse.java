/*
 * Handles each area-list reply for AddressPicker and drives the cascade. A province reply fills
 * provinces and requests cities, a city reply fills cities and requests regions, and a region
 * reply fills regions. At each level where no id is set yet, the first entry becomes the default
 * name and id. Starting with every id empty, one anchor click therefore chains three requests:
 * parent "" for provinces, then the first province's id, then the first city's id.
 */
package com.landanex.shop.ui.common;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

class CityListResponse implements IResponse<Object> {
    final AddressPicker picker;

    CityListResponse(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }

    @Override
    public void onFailure(String url, int statusCode, String content) {
        // Only ends the loading state; level and lists stay as they were, so a later anchor click
        // retries the same first empty level.
        this.picker.listener.onLoadEnd();
    }

    @Override
    public void onSuccess(String url, String message, Object content) {
        this.picker.listener.onLoadEnd();
        new CityListTypeToken(this).getType();
        // Null or empty content, or an empty list, changes nothing.
        if (StringUtils.isNotEmpty(content)) {
            ArrayList<ProvinceCity> provinces = (ArrayList) content;
            if (provinces != null && !provinces.isEmpty()) {
                switch (this.picker.level) {
                    case 1:
                        // Advanced before the next request so that its reply is taken as cities.
                        this.picker.level = this.picker.level + 1;
                        this.picker.provinces = provinces;
                        // An existing id, whether chosen in the dialog or preset by the caller, is
                        // kept, and only its children are loaded.
                        if (StringUtils.isEmpty((Object) this.picker.provinceId)) {
                            this.picker.provinceView.setText(((ProvinceCity) provinces.get(0)).getName());
                            this.picker.provinceId = ((ProvinceCity) provinces.get(0)).getId();
                        }
                        this.picker.requestAreas(this.picker.provinceId);
                        return;
                    case 2:
                        this.picker.level = this.picker.level + 1;
                        this.picker.cities = provinces;
                        if (StringUtils.isEmpty((Object) this.picker.cityId)) {
                            this.picker.cityView.setText(((ProvinceCity) provinces.get(0)).getName());
                            this.picker.cityId = ((ProvinceCity) provinces.get(0)).getId();
                        }
                        this.picker.requestAreas(this.picker.cityId);
                        return;
                    case 3:
                        this.picker.regions = provinces;
                        if (StringUtils.isEmpty((Object) this.picker.regionId)) {
                            this.picker.regionView.setText(((ProvinceCity) provinces.get(0)).getName());
                            this.picker.regionId = ((ProvinceCity) provinces.get(0)).getId();
                            // Only here, at the deepest level, can a reply open the dialog.
                            if (this.picker.showOnSelect) {
                                this.picker.dialog.show();
                                this.picker.showOnSelect = false;
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                }
            }
        }
    }
}
