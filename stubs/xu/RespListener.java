// Stand-in for the WeChat base SDK's answer listener: WeChat's requests and answers, with the page that got them.
package xu;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface RespListener {
    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
