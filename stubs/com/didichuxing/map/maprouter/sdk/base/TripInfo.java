// Stand-in for the map router SDK's trip info: passenger id, order id and business info of the trip.
package com.didichuxing.map.maprouter.sdk.base;

public class TripInfo {
    private String passengerId;
    private String orderId;
    private String bizInfo;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
    }
}
