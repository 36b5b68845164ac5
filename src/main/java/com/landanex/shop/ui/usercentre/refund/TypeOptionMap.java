/*
 * Seeds the default type choice with the second type's label under "key" and its value under
 * "value", the pair that TypeSelectCallback applies.
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

//类型选项，初始化默认值
class TypeOptionMap extends HashMap<String, String> {

	final RefundApplyActivity activity;

	TypeOptionMap(RefundApplyActivity activity) {
		this.activity = activity;
		this.put("key", RefundApplyActivity.typeNames[1]);
		this.put("value", RefundApplyActivity.typeValues[1]);
	}
}
