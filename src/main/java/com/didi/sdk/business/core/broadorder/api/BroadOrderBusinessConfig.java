package com.didi.sdk.business.core.broadorder.api;

/**
 * 宿主为听单业务设置的配置
 */
public class BroadOrderBusinessConfig {
}
