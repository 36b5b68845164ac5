/*
 * Handles a pick from the province list by showing its name and storing its id. The city list is
 * reloaded when the province changes or no city is set yet.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

class ProvincePickListener implements ProvinceCityDialog.ProvinceSelectListener{final AddressSelectDialog dialog;ProvincePickListener(AddressSelectDialog dialog){this.dialog=dialog;}@Override
    public void onProvinceSelected(ProvinceCity province) {
		dialog.provinceText.setText(province.getName());
        // Step 2 and the cleared cities and cityId make the response fill the city level.
        // CityListResponse then picks the first city and loads its areas.
        if(!dialog.provinceId.equals(province.getId()) || StringUtils.isEmpty(dialog.cityId)){
        	dialog.loadCities(province.getId());
        	dialog.step = 2;
        	dialog.cities = null;
			dialog.cityId = "";
		}
		dialog.provinceId = province.getId();
	}}
