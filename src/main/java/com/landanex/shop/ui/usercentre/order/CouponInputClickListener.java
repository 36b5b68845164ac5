/*
 * Confirms a typed coupon code in CouponDialog. A non-blank entry closes the dialog and passes the
 * trimmed code to the selection listener, while a blank one only shows a short toast asking for a
 * coupon.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.landanex.shop.callback.CouponSelectListener;
import com.landanex.shop.util.StringUtils;

class CouponInputClickListener implements View.OnClickListener{

	final CouponDialog dialog;
	private final EditText input;
	private final CouponSelectListener selectListener;
	private final Context context;
	
	CouponInputClickListener(CouponDialog dialog, EditText input, CouponSelectListener selectListener, Context context){
		this.dialog = dialog;
		this.input = input;
		this.selectListener = selectListener;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// Whitespace-only input counts as empty because the text is trimmed before the check.
		if (StringUtils.isNotEmpty(this.input.getText().toString().trim())) {
			this.dialog.dismiss();
			this.selectListener.onCouponSelected(this.input.getText().toString().trim());
		} else {
			Toast.makeText(this.context, "请填写或选择优惠券", 0).show();
		}
	}

}
