package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * 拒单：发出拒单请求，结果交给回调。
 */
public class BroadOrderRefuser {

    public interface Callback {
        void onRefuseSucceed(BroadOrderRefuseResponse response);

        void onRefuseFailed(BroadOrderRefuseResponse response);
    }

    /** 把拒单结果交给缓存，由缓存通知监听者 */
    public static class DefaultCallback implements Callback {
        private final BroadOrderCache cache;

        public DefaultCallback(BroadOrderCache cache) {
            this.cache = cache;
        }

        @Override
        public void onRefuseSucceed(BroadOrderRefuseResponse response) {
            cache.notifyRefuseSucceed(response);
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse response) {
            cache.notifyRefuseFailed(response);
        }
    }

    private Object requestId;

    public void refuse(final BroadOrder order, boolean isSoft, final Callback callback) {
        reset();
        requestId = BroadOrderBiz.rejectOrder(order, isSoft, new NetRequestCallback<BroadOrderRefuseResponse>() {
            @Override
            public void onReceiveResponse(String s, BroadOrderRefuseResponse response) {
                if (response.errno != 0) {
                    onReceiveError(s, response);
                    return;
                }
                requestId = null;
                if (response.oid == null) {
                    response.oid = order.mOid;
                }
                callback.onRefuseSucceed(response);
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse error) {
                requestId = null;
                BroadOrderRefuseResponse response = new BroadOrderRefuseResponse();
                response.oid = order.mOid;
                if (error != null) {
                    response.errno = error.errno;
                    response.errmsg = error.errmsg;
                }
                callback.onRefuseFailed(response);
            }
        });
    }

    /** 取消进行中的拒单请求 */
    public void reset() {
        BroadOrderBiz.cancelRequest(requestId);
        requestId = null;
    }
}
