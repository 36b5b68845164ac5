/*
 * Carries the ArrayList<BaseAPIResult> type for the new-review request; the subclass keeps the
 * type argument, which Gson reads at runtime.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.BaseAPIResult;

import java.util.ArrayList;

class ReviewListTypeToken2 extends TypeToken<ArrayList<BaseAPIResult>> {

	final EvaluateItemView owner;
	ReviewListTypeToken2(EvaluateItemView view) {
		owner = view;
	}

}
