/*
 * Receives whether CarStatusInterceptProcessor showed an intercept dialog, through one method for
 * going online and one for going offline.
 */
package com.didi.sdk.business.core.carstatus;

/**
 * 出车/收车拦截处理结束后的回调
 */
public interface Callback {
    void onInterceptStartOff(boolean isIntercept);

    void onInterceptEndOff(boolean isIntercept);
}
