/*
 * Registered as an ErrorHandler for error code 22; when that error arrives, it refreshes the
 * TimeSource config, passing null.
 */
package com.didi.sdk.business.config.push;

import com.didi.sdk.business.api.TimeSource;

import annotations.Registration;
import og.ErrorHandler;

@Registration(ErrorHandler.class)
public final class BizServerConfigPushReceiver implements ErrorHandler {

    @Override
    public void onError(String errno) {
        TimeSource.getInstance().getConfig().refresh(null);
    }

    @Override
    public int getErrorCode() {
        return 22;
    }

}
