/*
 * Seeds a single-entry option map with the first option name under "key", the same form the
 * selection callbacks read.
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

//第一块选项，初始化默认值
class FirstOptionMap extends HashMap<String, String>{

	final RefundApplyActivity activity;
	FirstOptionMap(RefundApplyActivity activity){
		this.activity = activity;
		this.put("key", RefundApplyActivity.optionNames[0]);
	}
}
