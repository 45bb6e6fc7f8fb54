/*
 * Holds one Alipay outcome and can parse the SDK's raw result string, split on ';' into
 * key={value} parts, mapping resultStatus to a small set of result codes.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.text.TextUtils;

/**
 * <h3>Description</h3>
 * 支付宝，sdk支付结果数据对象
 */
public class AliPayResult {
    public static final String codeSuccess = "9000";
    public static final String codeProcessing = "8000";
    public static final String codeParamError = "4000";
    public static final String codeCancelled = "6001";
    public static final String codeNetworkError = "6002";
    public static final String codeUnknown = "6004";

    public static final int resultSuccess = 0;
    public static final int resultCancelled = -1;
    public static final int resultFailed = -2;
    public static final int resultUnknown = -9999999;

    /**
     * Stays resultUnknown for statuses 8000, 6004, any other value, or an empty raw string.
     */
    public int resultCode = resultUnknown;
    public String resultStatus; // 代表支付宝返回状态码
    public String resultMsg = "";
    public String memo; // 代表支付宝操作的提示信息（支付结果描述）
    public String result; // 支付宝返回的支付结果详细信息。

    public AliPayResult() {
    }

    public AliPayResult(String rawResult) {
        // On null or empty input nothing is parsed: resultStatus, memo and result stay null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = extractValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = extractValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = extractValue(resultParam, "memo");
            }
        }

        if (TextUtils.equals(resultStatus, codeSuccess)) {
            resultCode = resultSuccess;
        } else if (TextUtils.equals(resultStatus, codeCancelled)) {
            resultCode = resultCancelled;
        } else if (TextUtils.equals(resultStatus,
                codeParamError) || TextUtils.equals(
                resultStatus, codeNetworkError)) {
            // 4000 and 6002 both collapse to resultFailed.
            resultCode = resultFailed;
        }

        // Overwrites the empty default, so a raw string without a memo part leaves resultMsg null.
        resultMsg = memo;
    }

    public final String extractValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the prefix and the last '}': "memo={paid}" gives prefix "memo={"
        // of length 6, start 6, end 10, so "paid".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }
}
