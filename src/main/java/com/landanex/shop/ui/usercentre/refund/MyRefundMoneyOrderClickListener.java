/*
 * Opens the refund progress screen for one money-refund entry. It passes the entry id with
 * refundMoney set to true.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.refund.RefundEntityBriefView;

class MyRefundMoneyOrderClickListener implements View.OnClickListener {

	final MyRefundMoneyOrderListActivity activity;
	private final RefundEntityBriefView briefView;

	MyRefundMoneyOrderClickListener(MyRefundMoneyOrderListActivity activity, RefundEntityBriefView briefView) {
		this.activity = activity;
		this.briefView = briefView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefundProgressActivity.class);
		intent.putExtra("refundId", briefView.getId());
		intent.putExtra("refundMoney", true);
		// Uses startActivity, not startActivityForResult as the goods-return list does, so this
		// list receives no result back from the progress screen.
		activity.startActivity(intent);
	}

}
