/*
 * A caller sets a Callback, then calls loadMessages; the request goes out through the message
 * center's configured handler with the fixed page size, and each answer or error goes to whichever
 * callback is set when it arrives. Without a config or handler, onError runs at once on the
 * caller's thread.
 */
package fj;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import msgcenter.MsgCenter;

/**
 * Loads one page of a message tab through the list request handler the app handed to the message
 * center.
 */
public class MsgRequest {

    /**
     * Every page asks for ten items; the page number itself is passed through unchecked.
     */
    public static final int PAGE_SIZE = 10;

    public interface Callback {
        void onResult(@Nullable PagerInfo info);

        void onError();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadMessages(int tabType, int page) {
        MsgConfig config = MsgCenter.getInstance().getConfig();
        if (config == null || config.netRequestHandler == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // The request id of both answers is ignored, and a null PagerInfo from the handler reaches
        // onResult unchanged.
        config.netRequestHandler.request(page, PAGE_SIZE, tabType, new NetRequestCallback<PagerInfo>() {
            @Override
            public void onReceiveResponse(String requestId, PagerInfo result) {
                // With no callback set, the result is dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
