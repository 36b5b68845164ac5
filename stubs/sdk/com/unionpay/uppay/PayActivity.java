// Stand-in for the UnionPay (UPPay) SDK's pay screen PayActivity (com.unionpay.uppay), which no
// registry serves. A billing stand-in: it pays nothing and answers at once, as the real screen does
// when the user backs out, with extra "pay_result" = "cancel". Only a test's own call to
// answerPaid(true) makes it answer "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	public static final String EXTRA_TN = "tn";
	public static final String EXTRA_MODE = "mode";

	private static volatile boolean paid;

	/** For tests only: the answer of the following payments, "success" or "cancel" (the default). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent answer = new Intent();
		answer.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, answer);
		finish();
	}
}
