/*
 * Gson type token for a List of SiteExtSrvView, so a JSON array is parsed with its element type
 * kept.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.SiteExtSrvView;

import java.util.List;

class SiteServiceListType extends TypeToken<List<SiteExtSrvView>> {

	SiteServiceListType(MyServiceActivity myServiceActivity){
		this.activity=myServiceActivity;

	}
	final MyServiceActivity activity;
}
