/*
 * Extends the WeChat function contract with callbacks that receive WeChat requests and responses
 * along with an Activity.
 */
package xu;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WeChatHandler extends wechatapi.WeChatFunction {

    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);
}
