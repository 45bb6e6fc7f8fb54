/*
 * Sends a mark-as-read request for a single message ID, with retries enabled. The instance serves
 * as its own request callback, so the outcome comes back to the two methods below, which take no
 * action on it.
 */
package message.net;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

public class MessageReadCallback implements NetRequestCallback<BaseNetResponse> {

    public void markRead(String msgId) {
        NetParam param = new NetParam.Builder()
                .setPath("dReadMessage/index")
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setRetryEnabled(true)
                .addParam("msg_id", msgId)
                .build();

        // Passing this registers the instance itself to receive the response or the error.
        NetRequestManager.getInstance().request(param, this);
    }

    @Override
    public void onReceiveResponse(String id, BaseNetResponse data) {

    }

    @Override
    public void onReceiveError(String id, BaseNetResponse errorData) {

    }
}
