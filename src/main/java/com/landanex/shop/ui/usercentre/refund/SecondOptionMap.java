/*
 * Seeds a single-entry option map with the second option name under "key", the same form the
 * selection callbacks read.
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

//第二块选项，初始化默认值
class SecondOptionMap extends HashMap<String, String>{

	final RefundApplyActivity activity;
	SecondOptionMap(RefundApplyActivity activity){
		this.activity = activity;
		this.put("key", RefundApplyActivity.optionNames[1]);
	}
}
