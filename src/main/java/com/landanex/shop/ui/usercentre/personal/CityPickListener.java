/*
 * Handles a pick from the city list by showing its name and storing its id. The area list is
 * reloaded when the city changes or no area is set yet.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

class CityPickListener implements ProvinceCityDialog.ProvinceSelectListener{final AddressSelectDialog dialog;CityPickListener(AddressSelectDialog dialog){this.dialog=dialog;}@Override
    public void onProvinceSelected(ProvinceCity province) {
		dialog.cityText.setText(province.getName());
		// With cityId "A" and an area set, picking "A" again keeps that area. Picking "B" clears
		// areas and areaId, and step 3 routes the response to the area level.
		if(!dialog.cityId.equals(province.getId()) || StringUtils.isEmpty(dialog.areaId)) {
		  dialog.loadCities(province.getId());
		  dialog.step = 3;
		  dialog.areas = null;
		  dialog.areaId = "";
		}
 	    dialog.cityId = province.getId();
	}}
