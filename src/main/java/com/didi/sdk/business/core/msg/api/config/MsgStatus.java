package com.didi.sdk.business.core.msg.api.config;

/**
 * The message center's state, as its registered implementation reports it.
 */
public class MsgStatus {
}
