// Stand-in for the WeChat base SDK's answer dispatcher: hands what the WeChat entry page gets to the listeners registered here.
package xu;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import wechatapi.WeChatFunction;

/**
 * Registered as a {@link WeChatFunction}, so the WeChat entry page reaches it. WeChat answers each
 * request once: an answer goes to every listener registered so far, which are then dropped.
 */
public class RespDispatcher implements WeChatFunction {

    private static final List<RespListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(RespListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        for (RespListener listener : LISTENERS) {
            listener.onReq(baseReq, activity);
        }
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        for (RespListener listener : LISTENERS) {
            LISTENERS.remove(listener);
            listener.onResp(baseResp, activity);
        }
    }
}
