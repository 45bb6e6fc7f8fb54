// Stand-in for the finance SDK's pay result: SUCCESS, FAIL, or still paying.
package com.xiaojukeji.finance.hebe.net.response;

public class HebePayResult {
    private final String payResultEnum;

    public HebePayResult(String payResultEnum) {
        this.payResultEnum = payResultEnum;
    }

    public String getPayResultEnum() {
        return payResultEnum;
    }
}
