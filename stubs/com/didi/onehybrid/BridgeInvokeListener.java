// Stand-in for the hybrid container's bridge hook: told before and after each JS bridge call.
package com.didi.onehybrid;

import com.didi.onehybrid.jsbridge.InvokeMessage;

public interface BridgeInvokeListener {
    void beforeBridgeInvoke(InvokeMessage message);

    void afterBridgeInvoke(InvokeMessage message);
}
