/*
 * Holds the default product type, 0, both as an int and as the string "0".
 */
package com.didi.sdk.foundation.map;

/**
 * 地图上报用的产品线：未取到订单时的默认产品类型。
 */
public final class ProductConfig {
    public static final String PRODUCT_TYPE = String.valueOf(ProductInfo.DEFAULT_PRODUCT_TYPE);

    private ProductConfig() {
    }

    public static final class ProductInfo {
        public static final int DEFAULT_PRODUCT_TYPE = 0;

        private ProductInfo() {
        }
    }
}
