/*
 * Shows the paid order number and amount, each empty if its extra is missing, and joins the same
 * two lines into orderInfo. onCreate posts message 1 to CountdownHandler. onDestroy removes any
 * pending message 1, so none is handled after the screen is gone.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

/**
 * 支付成功的提示框：显示订单号与支付金额（extras "soNo"、"orderMoney"），倒计时结束后进入支付完成页
 */
public class SettlePaySuccessDialogActivity extends Activity {

	/** 倒计时秒数 */
	int seconds = 3;
	TextView countdownText;
	Handler handler = new CountdownHandler(this);
	/** 交给支付完成页的订单信息 */
	String orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settle_pay_success);
		String soNo = StringUtils.nullToEmpty(getIntent().getStringExtra("soNo"));
		String orderMoney = StringUtils.nullToEmpty(getIntent().getStringExtra("orderMoney"));
		((TextView) findViewById(R.id.settle_so_no)).setText(getString(R.string.settle_so_no, soNo));
		((TextView) findViewById(R.id.settle_order_money)).setText(getString(R.string.settle_order_money, orderMoney));
		countdownText = (TextView) findViewById(R.id.settle_countdown);
		// The same two formatted lines as on screen, joined by a newline.
		orderInfo = getString(R.string.settle_so_no, soNo) + "\n" + getString(R.string.settle_order_money, orderMoney);
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(1);
		super.onDestroy();
	}
}
