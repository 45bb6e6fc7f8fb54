/*
 * Fetches one page of message-box entries for a given message type and hands the result to a
 * caller's callback. A load first cancels whatever request was last stored in the shared static
 * pendingRequest, then issues a worker-thread request and stores its handle there. Each received
 * message is prepared before delivery. When the response carries usable tabs they are cached in
 * MsgApiProvider; otherwise the caller receives a fresh object filled only with the cached tabs.
 */
package message.net;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;

import msgapi.MsgApiProvider;

public class MessageListLoader {

    /**
     * Handle of the most recent request, shared by all callers; it is what cancelPending passes to
     * the request manager.
     */
    public static Object pendingRequest;

    public static void load(Context context, int msgType, int pageNo, int pageSize,
                            NetRequestCallback<PagerInfo> callback) {
        // Cancelling first means a newer load supersedes an older one still in flight, so the
        // older callback is not expected to fire.
        cancelPending();
        NetParam param = new NetParam.Builder()
                .setPath("dMessageBox/index")
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setRetryEnabled(true)
                .setThreadType(ThreadType.WORKER)
                .addParam("type", msgType)
                .addParam("page_no", pageNo)
                .addParam("page_size", pageSize)
                .build();
        pendingRequest = NetRequestManager.getInstance().request(param, new NetRequestCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(@Nullable String requestId, PagerInfo data) {
                // Preparation runs even when errno is nonzero, but on the fallback path below the
                // prepared list is discarded.
                if (data != null && data.data != null && data.data.mList != null) {
                    for (HomeMsg message : data.data.mList) {
                        message.prepare();
                    }
                }
                // Example: errno 3 with two tabs, or errno 0 with an empty tab list, both take the
                // fallback branch; only errno 0 with at least one tab updates the cache.
                if (data != null && data.data != null && data.errno == 0
                        && data.data.mTabDatas != null && data.data.mTabDatas.size() > 0) {
                    MsgApiProvider.getInstance().setPagerInfos(data.data.mTabDatas);
                } else {
                    // fall back to the cached tabs
                    data = new PagerInfo();
                    // The replacement object carries only the tab list, so the caller gets no
                    // message list on this path.
                    data.data = new PagerInfo.PagerData();
                    data.data.mTabDatas = new ArrayList<>();
                    data.data.mTabDatas.addAll(MsgApiProvider.getInstance().getPagerInfos());
                }
                callback.onReceiveResponse(requestId, data);
            }

            @Override
            public void onReceiveError(@Nullable String requestId, BaseNetResponse errorData) {
                // Errors pass straight through without touching the tab cache.
                callback.onReceiveError(requestId, errorData);
            }
        });
    }

    public static void cancelPending() {
        if (pendingRequest != null) {
            NetRequestManager.getInstance().cancelRequest(pendingRequest);
        }
    }
}
