/*
 * Handles a pick from the area list by showing its name and storing its id in the dialog. Areas
 * are the last level, so nothing is reloaded.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.ui.mall.address.ProvinceCityDialog;

class AreaPickListener implements ProvinceCityDialog.ProvinceSelectListener{final AddressSelectDialog dialog;AreaPickListener(AddressSelectDialog dialog){this.dialog=dialog;}@Override
    public void onProvinceSelected(ProvinceCity province) {
		dialog.areaText.setText(province.getName());
		dialog.areaId=province.getId();
	}}
