// Stand-in for the push SDK's message-gate report: the state of a message (arrived, passed through, clicked) sent to the monitor.
package com.didi.sdk.push.http;

import android.content.Context;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;

public final class MsgGateRequest {
    private MsgGateRequest() {
    }

    public static void uploadBackToServer(Context context, int state, String msgId) {
        NetParam param = new NetParam.Builder()
                .setRequestType(NetRequestType.GET)
                .setHost(NetRequestManager.getBaseUrl(null))
                .setPath("/server/msgmonitor/update")
                .addParam("p_id", msgId)
                .addParam("state", state)
                .build();
        NetRequestManager.getInstance().request(param, null);
    }
}
