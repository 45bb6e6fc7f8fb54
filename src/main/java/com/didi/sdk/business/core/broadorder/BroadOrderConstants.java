/*
 * Shared constants for broadcast-order code: product id strings, HTTP response codes, grab scene
 * numbers, and retry and timing limits.
 */
package com.didi.sdk.business.core.broadorder;

public interface BroadOrderConstants {



    interface BaseProductId {
        String productId3 = "3";
        String productId11 = "11";
        String productId15 = "15";
    }

    interface HttpResponseCode {
        int codeZero = 0;
        int code15002 = 15002;
        int code15004 = 15004;
        int code15005 = 15005;
        int code15011 = 15011;
        int code15011Alt = 15011;
        int code15100 = 15100;
        int code15101 = 15101;
        int codeNeg10003 = -10003;
    }

    interface GrabScene {
        int sceneZero = 0;
        int sceneOne = 1;
        int sceneOneAlt = 1;
        int sceneThree = 3;
    }

    int maxRetryCount = 6;
    /**
     * The interval and timeout are given both in milliseconds and in seconds; the millisecond
     * interval equals intervalSeconds.
     */
    long intervalMillis = 3 * 1000L;
    long timeoutMillis = 15 * 1000L;
    long timeoutSeconds = 8;
    long intervalSeconds = 3;
    int retryLimit = 3;
}
