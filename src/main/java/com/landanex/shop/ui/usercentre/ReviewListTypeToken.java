/*
 * Subclassing TypeToken keeps the List of SaleReviewView element type at runtime for Gson
 * deserialization.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;

import java.util.List;

class ReviewListTypeToken extends TypeToken<List<SaleReviewView>>{
	final EvaluateOrderCallback owner;
	ReviewListTypeToken(EvaluateOrderCallback owner){
		this.owner = owner;
	}
}
