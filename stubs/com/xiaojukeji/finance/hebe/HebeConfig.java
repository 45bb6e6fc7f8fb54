// Stand-in for the finance SDK's pay settings: how often and how many times a pay result is polled.
package com.xiaojukeji.finance.hebe;

public final class HebeConfig {
    /** Milliseconds between two polls of the pay result. */
    public static long pollingInterval = 2000L;
    public static int maxPollingTimes = 5;
    public static final int pollingMsgWhat = 0x1001;

    private HebeConfig() {
    }
}
