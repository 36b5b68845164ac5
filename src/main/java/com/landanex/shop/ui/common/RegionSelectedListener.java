/*
 * Stores a region picked from the list as the shown name and id. Regions are the last level, so
 * nothing further is requested and level stays at 3.
 */
package com.landanex.shop.ui.common;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;

class RegionSelectedListener implements ProvinceCityDialog.ProvinceSelectListener{
	final AddressPicker picker;
	RegionSelectedListener(AddressPicker picker){
		this.picker = picker;
	}
	
	@Override
	public void onProvinceSelected(ProvinceCity province) {
        picker.level = 3;
		picker.regionView.setText(province.getName());
		picker.regionId = province.getId();
	}
}
