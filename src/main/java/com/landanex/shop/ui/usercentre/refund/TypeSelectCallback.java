/*
 * Applies a chosen type to the activity: the "key" label becomes the visible text, and the "value"
 * is kept as the view's tag, which RefundApplyRequest later sends as bizType.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.component.AddressLocationDialog;

import java.util.HashMap;

//选择类型之后的回调
class TypeSelectCallback implements AddressLocationDialog.OnAddressSelectedListener{

	final RefundApplyActivity activity;
	TypeSelectCallback(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAddressSelected(HashMap<String, String> param) {
		activity.typeView.setText(param.get("key"));
		activity.typeView.setTag(param.get("value"));
	}
	
}
