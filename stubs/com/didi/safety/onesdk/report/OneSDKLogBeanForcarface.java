// Stand-in for the identity-check SDK's log event of the car-face check.
package com.didi.safety.onesdk.report;

public class OneSDKLogBeanForcarface {
    public String eventid;
    public long client_timestamp;
}
