/*
 * Gson type token for SoEntityDetAPIResult, used by OrderDetailResponse to parse order detail; the
 * stored response is not read.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.status.SoEntityDetAPIResult;

class OrderDetailType extends com.google.gson.reflect.TypeToken<SoEntityDetAPIResult> {

	final OrderDetailResponse orderDetailResponse;

	OrderDetailType(OrderDetailResponse orderdetailresponse) {
		orderDetailResponse = orderdetailresponse;
	}
}
