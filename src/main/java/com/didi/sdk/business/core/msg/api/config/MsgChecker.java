package com.didi.sdk.business.core.msg.api.config;

/**
 * A check the app hands the message center through {@code MsgApiService.setChecker}.
 */
public interface MsgChecker {
}
