package com.kf.universal.base.open.proxy;

/**
 * The host's header proxy for the pay requests, kept by {@link com.kf.universal.base.proxy.HeaderProxyHolder}.
 */
public interface IHeaderProxy {
}
