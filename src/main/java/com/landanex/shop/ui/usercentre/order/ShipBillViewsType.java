/*
 * Gson TypeToken capturing SoShipBillViews; the LogisticsActivity reference is stored but not read
 * here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.SoShipBillViews;

class ShipBillViewsType extends TypeToken<SoShipBillViews> {
	
	final LogisticsActivity activity;
	
	ShipBillViewsType(LogisticsActivity activity){
		this.activity = activity;
	}
}
