/*
 * Receives each region list for AddressSelectDialog, uses the dialog's step to decide which level
 * it fills, and starts the next request.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.bean.mall.ProvinceCity;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;

class CityListResponse implements IResponse{final AddressSelectDialog dialog;CityListResponse(AddressSelectDialog dialog){this.dialog=dialog;}public void onCitiesLoaded(String v, String errorMsg, ArrayList<ProvinceCity> cities){
			// An empty or missing list leaves step unchanged, so the chain stops and the lower
			// levels keep their old lists.
			if (cities == null || cities.isEmpty()) {
				return;
			}
			switch(dialog.step){
			case 1:{
				dialog.step++;
				dialog.provinces = cities;
				// A preset province id is kept. Otherwise the first entry is chosen so that the
				// city request has a parent.
				if(StringUtils.isEmpty(dialog.provinceId)) {
					dialog.provinceText.setText(cities.get(0).getName());
					dialog.provinceId = cities.get(0).getId();
				}
				dialog.loadCities(dialog.provinceId);
			}
			break;
			case 2:{
				dialog.step++;
				dialog.cities = cities;
				// The preset city name holds only for the first load. Clearing it means that a
				// reload after a new province is picked selects the first city of the new list.
				if(StringUtils.isEmpty(dialog.cityName)){
					dialog.cityText.setText(cities.get(0).getName());
					dialog.cityId = cities.get(0).getId();
				} else {
				  dialog.cityName = "";
				}
				dialog.loadCities(dialog.cityId);
			}
			break;
			// Areas are the last level, so no further request is sent. Step becomes 4, which no
			// case matches.
			case 3:{
				dialog.step++;
				dialog.areas = cities;
				if(StringUtils.isEmpty(dialog.areaName)) {
					dialog.areaText.setText(cities.get(0).getName());
					dialog.areaId = cities.get(0).getId();
				} else {
				  dialog.areaName = "";
				}
			}
			break;
			}
			
			
		}@Override
		public void onSuccess(String v, String errorMsg, Object cities){
			// The cast matches ProvinceListTypeToken, which sets the parsed type.
			onCitiesLoaded(v,errorMsg,(ArrayList<ProvinceCity>)cities);
		}@Override
    public void onFailure(String v, int errorNo, String msg) {
		}}
