// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. A billing
// stand-in: no payment is ever made, so pay answers as the SDK does when the user backs out
// (resultStatus 6001, cancelled). Only a test's own call to answerPaid(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	/** For tests only: the answer of the following pay calls, paid (9000) or cancelled (6001, the default). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * The activity is ignored here; the SDK's PayTask uses it to show its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	/** The SDK's result text for the order info: resultStatus, memo and result, each in braces. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
