/*
 * Gson type token for a list of PayTypeView, used by PayTypeResponse when it parses the raw JSON;
 * the stored response is not read.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.PayTypeView;

import java.util.ArrayList;

class PayTypeResponseType extends TypeToken<ArrayList<PayTypeView>> {

	final PayTypeResponse payTypeResponse;

	PayTypeResponseType(PayTypeResponse paytyperesponse) {
		payTypeResponse = paytyperesponse;
	}
}
