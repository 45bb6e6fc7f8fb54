/*
 * Holds the base URLs of the common and pay services and the path prefixes for wallet and client
 * pay requests.
 */
package com.kf.universal.base.http.config;

public class PayNetConfig {
    public static final String COMMON_HOST = "https://common.payservice.example";
    public static final String PAY_HOST = "https://pay.payservice.example";
    public static final String WEB_WALLET_PATH = "/web_wallet/passenger/pay";
    /**
     * Unlike WEB_WALLET_PATH, these two prefixes end with a slash.
     */
    public static final String GULFSTREAM_CLIENT_PATH = "/gulfstream/pay/v1/client/";
    public static final String GULFSTREAM_DIDIPAY_PATH = "/gulfstream/pay/v1/didipay/";

}
