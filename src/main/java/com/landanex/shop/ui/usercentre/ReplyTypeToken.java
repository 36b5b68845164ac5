/*
 * Captures the generic type ArrayList<BaseAPIResult> through Gson's TypeToken subclassing for the
 * reply request.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.BaseAPIResult;

import java.util.ArrayList;

class ReplyTypeToken extends TypeToken<ArrayList<BaseAPIResult>> {

	final EvaluateItemView owner;
	ReplyTypeToken(EvaluateItemView view) {
		owner = view;
	}

}
