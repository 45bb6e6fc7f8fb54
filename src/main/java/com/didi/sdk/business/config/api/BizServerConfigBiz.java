package com.didi.sdk.business.config.api;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * Network calls of the server config: sends the API callbacks that the server asks for.
 */
public final class BizServerConfigBiz {

    private BizServerConfigBiz() {
    }

    /** Sends the request; the server's answer is not used. */
    public static void reportNetParam(NetParam netParam) {
        NetRequestManager.getInstance().request(netParam, (requestId, result) -> { });
    }
}
