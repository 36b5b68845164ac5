/*
 * Gson TypeToken for a list of string-keyed maps; the ReceiptActivity it stores is not read here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ReceiptItemsType extends TypeToken<ArrayList<HashMap<String, Object>>> {

	final ReceiptActivity activity;
	ReceiptItemsType(ReceiptActivity activity){
		this.activity = activity;
	}
}
