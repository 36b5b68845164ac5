/*
 * Button handler for the stock dialog on the order screen. The right button acts on
 * OrderInfoActivity according to its stockDialogType and passes the held item list to deletion.
 * The left button only closes the dialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

import java.util.ArrayList;

class OrderDialogListener implements UpdateDialog.ButtonClickListener{
	
	final OrderInfoActivity activity;
	
	private final ArrayList items;
	
	OrderDialogListener(OrderInfoActivity activity, ArrayList items){
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onRightClick(Dialog dialog) {
		// dialog types 3 and 1 remove the listed items, any other submits the order
		switch (activity.stockDialogType) {
			case 3:
				activity.onDeleteClick(items);
				break;
			case 1:
				activity.onDeleteClick(items);
				break;
			default:
				activity.submitOrder();
				break;
		}
		// The dialog is dismissed after the action in every case.
		dialog.dismiss();
	}

	@Override
	public void onLeftClick(Dialog dialog) {
		dialog.dismiss();
	}

}
