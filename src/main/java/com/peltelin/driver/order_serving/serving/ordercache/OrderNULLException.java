/*
 * A checked exception, so every caller must catch or declare it.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

/**
 * 订单缓存中没有需要的订单
 */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}
