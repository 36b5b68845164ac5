/*
 * Shows a city picked from the list. If it differs from the current city or no region is chosen,
 * it clears the old regions and requests the new city's regions at level 3. The id is stored last
 * because the check compares against the old id.
 */
package com.landanex.shop.ui.common;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;
import com.landanex.shop.util.StringUtils;

class CitySelectedListener implements ProvinceCityDialog.ProvinceSelectListener{
	final  AddressPicker picker;
	CitySelectedListener(AddressPicker picker){
		this.picker = picker;
	}
	
	@Override
	public void onProvinceSelected(ProvinceCity province) {
        picker.cityView.setText(province.getName());
        if (!picker.cityId.equals(province.getId()) || StringUtils.isEmpty((Object) picker.regionId) ){
        	picker.level = 3;
        	picker.requestAreas(province.getId());
        	//重新获取岛圈市后，需要清除已选的岛圈市
        	picker.regions=null;
        	picker.regionId="";
        }
        picker.cityId = province.getId();
	}
}
