// Stand-in for the business SDK's common-parameter contract that the hybrid and pay modules read.
package com.didi.sdk.business.api;

public interface ApiParams {
    interface Provider {
        String getAppId();

        String getPayHost();

        String getTraceIdPrefix();

        int getVersion();
    }
}
