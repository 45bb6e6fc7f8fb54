/*
 * Exposes the two service base URLs, with a getter for the common host.
 */
package com.sdk.address.util;

/**
 * 数据接口 HOST
 */
public class ApiHosts {

    public static final String POI_HOST = "https://poi.map-service.example";
    public static final String COMMON_HOST = "https://common.api-service.example";

    public static String getCommonHost() {
        return COMMON_HOST;
    }

}
