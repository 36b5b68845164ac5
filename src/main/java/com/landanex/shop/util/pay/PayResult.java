/*
 * Parses the Alipay SDK's raw result string into its resultStatus and result values. memo and any
 * other keys are ignored, and an empty or null input leaves both fields null.
 */
package com.landanex.shop.util.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 SDK 返回的 resultStatus={..};memo={..};result={..}
 * （resultStatus 为 "9000" 支付成功，"8000" 结果确认中，其他为失败或取消）
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// For example, resultStatus={9000};memo={};result={x} gives status 9000 and result x.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus=");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result=");
			}
		}
	}

	private String getValue(String content, String key) {
		// Strips the key, then removes one pair of outer braces if both are present: "{9000}"
		// becomes 9000, and a bare value is kept as it is.
		String value = content.substring(key.length());
		if (value.startsWith("{") && value.endsWith("}")) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
