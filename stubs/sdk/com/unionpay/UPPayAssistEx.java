// Stand-in for the UnionPay (UPPay) SDK's UPPayAssistEx (com.unionpay), which no registry serves.
// A billing stand-in: startPay opens the SDK's pay screen (com.unionpay.uppay.PayActivity, declared in
// the app's manifest as the SDK asks) for a result, and that screen answers "cancel" unless a test
// set it to answer "success" (see PayActivity.answerPaid).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;
	/** Request code the pay screen is started with; its answer reaches onActivityResult under it. */
	public static final int REQUEST_CODE = 11;

	/** Whether the UnionPay payment control is there: the stand-in's always is. */
	public static boolean checkInstalled(Context context) {
		return true;
	}

	/** Starts paying transaction tn ("00" production, "01" test mode); the answer comes back with extra "pay_result". */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra(PayActivity.EXTRA_TN, tn);
		intent.putExtra(PayActivity.EXTRA_MODE, mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		// Always PLUGIN_VALID here, while the SDK gives PLUGIN_NOT_FOUND when the payment control
		// is missing.
		return PLUGIN_VALID;
	}

	/** Would open the control's installer; the stand-in's control is always there. */
	public static void installUPPayPlugin(Context context) {
	}
}
