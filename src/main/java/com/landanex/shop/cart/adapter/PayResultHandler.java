/*
 * Processes payment result messages for OrderListAdapter on the handler's looper. Message 1
 * carries a result string that PayResult parses, and its status leads either to owner.onPaySuccess
 * or to a toast. Message 2 shows the check result as a toast; other codes are ignored.
 */
package com.landanex.shop.cart.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.landanex.shop.util.pay.PayResult;

/** 支付结果处理 */
class PayResultHandler extends Handler{
	final OrderListAdapter owner;
	PayResultHandler(OrderListAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				owner.onPaySuccess();
			} else {
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(owner.context, "支付结果确认中", Toast.LENGTH_SHORT)
					.show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(owner.context, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// msg.obj is appended as text, so a null object shows as "null".
		case 2: {
			Toast.makeText(owner.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
