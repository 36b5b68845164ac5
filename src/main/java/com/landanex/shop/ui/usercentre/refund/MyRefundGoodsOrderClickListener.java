/*
 * Opens the refund progress screen for one goods-return entry when its row is clicked. It passes
 * the entry id and starts the screen for a result under request code 100.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.refund.ReturnEntityView;

class MyRefundGoodsOrderClickListener implements View.OnClickListener {

	final MyRefundGoodsOrderListActivity activity;
	private final ReturnEntityView refundEntity;

	MyRefundGoodsOrderClickListener(MyRefundGoodsOrderListActivity activity, ReturnEntityView refundEntity) {
		this.activity = activity;
		this.refundEntity = refundEntity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefundProgressActivity.class);
		intent.putExtra("refundId", refundEntity.getId());
		// False marks a goods return; the money-refund list passes true to the same screen.
		intent.putExtra("refundMoney", false);
		activity.startActivityForResult(intent, 100);
	}

}
