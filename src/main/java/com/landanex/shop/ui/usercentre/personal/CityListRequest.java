/*
 * Builds the query for one level of the region list: a fixed type key plus the parent id given at
 * construction. An empty parent id requests the top level.
 */
package com.landanex.shop.ui.usercentre.personal;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CityListRequest implements IRequest{final AddressSelectDialog dialog;private final String parentId;CityListRequest(AddressSelectDialog dialog,String parentId){this.parentId=parentId;this.dialog=dialog;}@Override
    public HashMap<String, String> 
		getParams(String v) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("typeKey", "CityCate");
			params.put("parentId", parentId);
			return params;
		}}
