/*
 * Gson TypeToken for a list of string-keyed maps, used by ReceiptHandler to parse the invoice
 * content list.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class TypeDicListType extends TypeToken<ArrayList<HashMap<String, Object>>>{
	
	final ReceiptHandler handler;
	
	TypeDicListType(ReceiptHandler handler){
		this.handler = handler;
	}
}
