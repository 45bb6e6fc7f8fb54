/*
 * Splits the SDK's raw pay result on semicolons and fills resultStatus, result and memo from their
 * "key={value}" entries. Any missing entry stays null, and a value that itself contains a
 * semicolon is cut off at it.
 */
package com.kf.universal.pay.sdk.method.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果集合。
 *
 */
public class AliPayResult {

	public String resultStatus;
	public String result;
	public String memo;

	public AliPayResult(String rawResult) {
		// An empty or null string leaves all three fields null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			// resultStatus has to be tested before result, since it also starts with "result";
			// with the order swapped, the status would be stored in result.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = extractValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = extractValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = extractValue(resultParam, "memo");
			}
		}
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * Returns the text between "key={" and the last "}". For "memo={}" that is an empty string. If
	 * there is no "}", substring throws and the catch returns "".
	 */
	public final String extractValue(String content, String key) {
		try {
			String prefix = key + "={";
			return content.substring(content.indexOf(prefix) + prefix.length(),
					content.lastIndexOf("}"));
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}
}
