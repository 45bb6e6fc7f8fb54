/*
 * Holds fixed settings of the report popups; the video vote window's auto-close delay is a
 * constant.
 */
package com.didi.sdk.keyreport.tools;

/**
 * Settings of the key report popups.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** Seconds before a vote window showing a video closes by itself. */
    public static int getVideoAutoCloseTime() {
        return 30;
    }
}
