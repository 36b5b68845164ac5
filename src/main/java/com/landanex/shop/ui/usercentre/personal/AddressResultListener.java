/*
 * Receives the final choice from AddressSelectDialog and copies it into PersonalDataActivity. The
 * joined province, city and area names go to the area text view. Each id and name goes into the
 * member, which getParams reads when the profile is saved.
 */
package com.landanex.shop.ui.usercentre.personal;

class AddressResultListener implements AddressSelectDialog.AddressSelectListener{final PersonalDataActivity activity;

AddressResultListener(PersonalDataActivity activity){this.activity=activity;}

@Override
    public void onAddressSelected(String cityId, String cityName,
			String provinceId, String provinceName,String areaId,String areaName) {
		activity.areaText.setText(provinceName+"  "+cityName+" "+areaName);
		activity.member.setMemberCityName(cityName);
		activity.member.setMemberProvinceName(provinceName);
		activity.member.setMemberProvince(provinceId);
		activity.member.setMemberCity(cityId);
		activity.member.setMemberDistrictName(areaName);
		activity.member.setMemberDistrict(areaId);
	}}
