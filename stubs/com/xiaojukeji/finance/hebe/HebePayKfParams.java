// Stand-in for the finance SDK's pay parameters: the order being paid and the scene it is paid from.
package com.xiaojukeji.finance.hebe;

public class HebePayKfParams {
    private final String orderId;
    private final String sourceScene;

    public HebePayKfParams(String orderId, String sourceScene) {
        this.orderId = orderId;
        this.sourceScene = sourceScene;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSourceScene() {
        return sourceScene;
    }
}
