/*
 * Starts the refund application screen for one item of a goods order. It copies order and item
 * fields into a RefundTempOrder, sends it as the RefundTempOrder extra, and waits for a result
 * under request code 100.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.order.RefundSoEntityView;
import com.landanex.shop.bean.order.RefundSoItemView;
import com.landanex.shop.bean.refund.RefundTempOrder;

class RefundGoodsOrderItemClickListener implements View.OnClickListener {

	final RefundGoodsOrderListActivity activity;
	private final RefundSoEntityView entityView;
	private final RefundSoItemView itemView;

	RefundGoodsOrderItemClickListener(RefundGoodsOrderListActivity activity, RefundSoEntityView entityView, RefundSoItemView itemView) {
		this.activity = activity;
		this.entityView = entityView;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefundApplyActivity.class);
		RefundTempOrder temp = new RefundTempOrder();
		// False marks a goods return; the whole-order money listener sets true and fills fewer
		// fields.
		temp.setRefundMoney(false);
		temp.setSoId(entityView.getId());
		temp.setSoNo(entityView.getSoNo());
		temp.setSoItemId(itemView.getId());
		// Both the apply count and the full item count are passed, so the apply screen receives
		// both values.
		temp.setApplyCount(itemView.getApplyCount());
		temp.setCount(itemView.getCount());
		temp.setPayName(entityView.getPayTypeName());
		temp.setMainCloudUrl(itemView.getMainCloudPath());
		temp.setSinglePrice(itemView.getAmount());
		temp.setSkuName(itemView.getProdSkuName());
		// The total is the unit amount times the item count, e.g. an amount of 25 with a count of
		// 3 gives 75.
		temp.setTotalAmount(itemView.getAmount() * itemView.getCount());
		intent.putExtra("RefundTempOrder", temp);
		activity.startActivityForResult(intent, 100);
	}

}
