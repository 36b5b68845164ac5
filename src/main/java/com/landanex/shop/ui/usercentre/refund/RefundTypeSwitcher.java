/*
 * Runnable that shows either the refund-money view or the return-goods view, according to the
 * activity's refund entity at the moment it runs.
 */
package com.landanex.shop.ui.usercentre.refund;

//用于切换"退款"和"退货"状态的任务
class RefundTypeSwitcher implements Runnable{

	final RefundApplyActivity activity;
	RefundTypeSwitcher(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.refundEntity.isRefundMoney()){
			activity.showRefundMoneyView();
		}else{
			activity.showReturnGoodsView();
		}
	}
	
}
