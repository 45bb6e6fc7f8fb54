package com.didi.sdk.business.core.msg.api.config;

/**
 * The message center's settings, as its registered implementation reports them.
 */
public class MsgSettings {
}
