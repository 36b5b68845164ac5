/*
 * Shows a province picked from the list. If it differs from the current province or no city is
 * set, it clears cities, regions and both their ids, then requests the province's cities at level
 * 2, and that reply cascades to regions. The id is stored last so that the check sees the old one.
 */
package com.landanex.shop.ui.common;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

class ProvinceSelectedListener implements ProvinceCityDialog.ProvinceSelectListener {
	final AddressPicker picker;
	
	ProvinceSelectedListener(AddressPicker picker){
		this.picker = picker;
	}
	
	@Override
	public void onProvinceSelected(ProvinceCity province) {
		picker.provinceView.setText(province.getName());
		if (!picker.provinceId.equals(province.getId()) || StringUtils.isEmpty((Object) picker.cityId)){
			picker.requestAreas(province.getId());
			picker.level = 2;
			//重新获取城市后，需要清除已选的城市
			picker.cities=null;
			//重新获取城市后，需要清除已选的岛圈市
			picker.regions=null;
			picker.regionId="";
			picker.cityId="";
		}
		picker.provinceId = province.getId();
	}
}
