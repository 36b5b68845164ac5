/*
 * Click handler that dismisses the CouponDialog it was built with, whatever view was clicked.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final CouponDialog dialog;
	
	DismissClickListener(CouponDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
