/*
 * Plain mutable record of one order's fee, status and description.
 */
package com.peltelin.driver.order_serving.charge;

public class NOrderRealTimeFee {
    public String orderId;
    public double fee;
    public int status;
    public String feeDesc;
}
