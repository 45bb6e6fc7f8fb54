package com.didi.sdk.business.core.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单：发出抢单请求，接口受理（errno 为 0）即已抢，最终结果由抢单成功/失败推送告知。
 */
public class BroadOrderStriver {

    public interface Callback {
        /** 抢单请求已受理 */
        void onOrderStrived(BroadOrder order, BroadOrderStriveResult result);

        /** 抢单请求失败 */
        void onStriveFailed(BroadOrder order, BroadOrderStriveResult result);
    }

    /** 把抢单结果交给缓存，由缓存通知监听者 */
    public static class DefaultCallback implements Callback {
        private final BroadOrderCache cache;

        public DefaultCallback(BroadOrderCache cache) {
            this.cache = cache;
        }

        @Override
        public void onOrderStrived(BroadOrder order, BroadOrderStriveResult result) {
            cache.notifyOrderStrived(result);
        }

        @Override
        public void onStriveFailed(BroadOrder order, BroadOrderStriveResult result) {
            cache.notifyStriveFailed(result);
        }
    }

    private Object requestId;

    public void strive(final BroadOrder order, @Nullable BroadOrderCheatModel cheatArgs, final Callback callback) {
        cancel();
        requestId = BroadOrderBiz.requestStriveOrder(order, cheatArgs, new NetRequestCallback<String>() {
            @Override
            public void onReceiveResponse(String s, String body) {
                requestId = null;
                BroadOrderStriveResult result = new BroadOrderStriveResult(order.mOid);
                try {
                    JSONObject json = new JSONObject(body == null ? "" : body);
                    result.mCode = json.optInt("errno", -1);
                    result.mMessage = json.optString("errmsg", "");
                } catch (JSONException e) {
                    result.mCode = -1;
                }
                result.mSucceed = result.mCode == 0;
                if (result.mSucceed) {
                    callback.onOrderStrived(order, result);
                } else {
                    callback.onStriveFailed(order, result);
                }
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse response) {
                requestId = null;
                BroadOrderStriveResult result = new BroadOrderStriveResult(order.mOid);
                if (response != null) {
                    result.mCode = response.errno;
                    result.mMessage = response.errmsg;
                }
                callback.onStriveFailed(order, result);
            }
        });
    }

    /** 取消进行中的抢单请求 */
    public void cancel() {
        BroadOrderBiz.cancelRequest(requestId);
        requestId = null;
    }
}
