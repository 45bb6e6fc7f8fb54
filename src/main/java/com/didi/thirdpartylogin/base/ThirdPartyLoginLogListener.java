/*
 * Sink for log messages; ThirdPartyLoginManager.log forwards only non-empty strings to it.
 */
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginLogListener {
    void log(String msg);
}
