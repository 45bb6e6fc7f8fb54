// Stand-in for the WeChat base SDK's handler function: WeChat's requests and answers, with the page that got them.
package wechatapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatFunction {
    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);
}
