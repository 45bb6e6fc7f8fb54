/*
 * Compile-time constants for the order API: the base host, the orders path, the orders URL built
 * by concatenating the two, and an API version string.
 */
package app.pay.verify;

public class OrderApiConfig {

    ////////////////////////////////////HOST////////////////////////////////////
    /**
     * 统一的Base URL定义
     */
    public static final String baseUrl  = "https://pay-api.example";

    /**
     * Alias of baseUrl; ordersEndpoint likewise aliases ordersUrl.
     */
    public static final String hostUrl   = baseUrl;

    /**
     * 订单API路径
     * 相对于baseUrl的API路径
     */
    public static final String ordersPath  = "/ddpay-api/909/orders";
    /**
     * 订单API地址
     */
    public static final String ordersUrl   = baseUrl + ordersPath;

    /**
     * 订单API端点
     */
    public static final String ordersEndpoint = ordersUrl;

    /**
     * API版本
     */
    public  static final String  apiVersion   = "0.5.0";
}
