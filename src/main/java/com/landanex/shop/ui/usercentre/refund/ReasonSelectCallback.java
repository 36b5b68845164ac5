/*
 * Receives the map chosen in a selection dialog and shows its "key" entry as the activity's refund
 * reason text.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.component.AddressLocationDialog;

import java.util.HashMap;

//选择原因之后的回调
class ReasonSelectCallback implements AddressLocationDialog.OnAddressSelectedListener{

	final RefundApplyActivity activity;
	ReasonSelectCallback(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAddressSelected(HashMap<String, String> param) {
		activity.reasonView.setText(param.get("key"));
	}
	
}
