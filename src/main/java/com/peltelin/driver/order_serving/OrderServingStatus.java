/*
 * Integer status flag constants, shared onward through ServingConstant.
 */
package com.peltelin.driver.order_serving;

/**
 * 订单服务状态扭转
 */
public interface OrderServingStatus {
    /**
     * 服务过程中的一些状态表示
     */
    int STATUS_FLAG_1 = 1;
    int STATUS_FLAG_2 = 2;
    int STATUS_FLAG_4 = 4;
    int STATUS_FLAG_1025 = 1025;
}
