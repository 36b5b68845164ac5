/*
 * Captures the generic type ArrayList<ProvinceCity> so that region list responses are parsed into
 * that list, which CityListResponse casts back.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.ProvinceCity;

import java.util.ArrayList;

class ProvinceListTypeToken extends TypeToken<ArrayList<ProvinceCity>> {final AddressSelectDialog dialog;ProvinceListTypeToken(AddressSelectDialog dialog){this.dialog=dialog;}}
