/*
 * Builds a payment order string from a PayBean and runs the payment through the com.alipay.sdk
 * PayTask. buildPayInfo joins quoted key="value" pairs with "&": the fixed merchant fields, order
 * number, name, description, amount, notify address and fixed service options. Null text fields
 * become empty. pay builds the string, starts a thread that blocks in PayTask, and posts the raw
 * result to the caller's Handler with what set to SDK_PAY_FLAG.
 */
package com.landanex.shop.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.landanex.shop.bean.PayBean;
import com.landanex.shop.util.StringUtils;

import java.math.BigDecimal;

/**
 * 支付宝支付：按 PayBean 拼出订单信息，在后台线程调起支付宝，
 * 结果（原始结果串）以 what=1 的消息交给调用方的 Handler，由 {@link PayResult} 解析
 */
public class OnlinePayHelper {

	/** 支付结果消息 */
	public static final int SDK_PAY_FLAG = 1;

	/** 商户 PID 与收款账号 */
	static final String PARTNER = "2088000000000000";
	static final String SELLER = "pay@shop.example";
	/** 支付宝服务器异步通知的地址 */
	static final String NOTIFY_URL = "https://api.shop.example/api/ec/pay/v1/alipay/notify.htm";

	private final Activity activity;

	public OnlinePayHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 订单信息：商户、订单号（soNo）、商品名（name）、描述（prodInfo）、金额（totalPrice，两位小数）
	 */
	public static String buildPayInfo(PayBean payBean) {
		String orderInfo = "partner=\"" + PARTNER + "\"";
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=\"" + StringUtils.nullToEmpty(payBean.getSoNo()) + "\"";
		orderInfo += "&subject=\"" + StringUtils.nullToEmpty(payBean.getName()) + "\"";
		orderInfo += "&body=\"" + StringUtils.nullToEmpty(payBean.getProdInfo()) + "\"";
		// The amount is rounded half up to two decimals and written without an exponent, so 12.345
		// gives "12.35" and 5 gives "5.00".
		orderInfo += "&total_fee=\"" + BigDecimal.valueOf(payBean.getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "\"";
		orderInfo += "&notify_url=\"" + NOTIFY_URL + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/**
	 * 调起支付宝；PayTask 会阻塞，故在后台线程执行
	 */
	public void pay(final Handler handler, final PayBean payBean) {
		// Built on the caller's thread before the worker thread starts; the worker only uses the
		// finished string.
		final String payInfo = buildPayInfo(payBean);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks this worker thread until PayTask returns its result string.
				String result = new PayTask(activity).pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The Handler receives the message on its own thread, so the caller handles the
				// result there.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
