/*
 * Declares the page load: page number, page size as limit, message type, and the callback the
 * answer goes to.
 */
package com.didi.sdk.business.core.msg.api.config;

import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * What the message center calls to load one page of messages; the app hands one over in
 * {@link MsgConfig}.
 */
public interface NetRequestHandler {

    void request(int page, int limit, int type, NetRequestCallback callback);
}
