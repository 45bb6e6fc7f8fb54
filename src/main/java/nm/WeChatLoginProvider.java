/*
 * Starts a WeChat authorization through the open SDK and hands the returned authorization code to
 * the caller as a JSON string. A listener is registered with RespDispatcher first. Then a SendAuth
 * request is sent through an IWXAPI that is created and registered with the app id. When a
 * response reaches the listener, it wraps the code, calls the callback and finishes the activity
 * that delivered the response.
 */
package nm;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.marker.NamedMarker;
import xu.RespDispatcher;
import xu.RespListener;

@NamedMarker
public class WeChatLoginProvider implements LoginProvider {
    @Override
    public void startLogin(Context ctx, final LoginCallback callback) {
        RespDispatcher.register(new RespListener() { //响应监听：微信主动回调activity
            // The field lives as long as the listener. Only a successful SendAuth response
            // overwrites it, so any other response reports whatever value it already holds.
            public String code = "";

            @Override
            public void onReq(BaseReq req, Activity activity) {
            }

            @Override
            public void onResp(BaseResp resp, Activity activity) {
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH
                        && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    code = ((SendAuth.Resp) resp).code; //核心参数：授权码
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    if (callback != null) {
                        callback.onResult(json.toString());
                    }
                } catch (JSONException e) {
                    // On a JSON error the callback is skipped, but the activity is still finished.
                    e.printStackTrace();
                }
                //主动关闭微信授权界面
                activity.finish();
            }
        });
        //发起微信授权请求，微信回调透传code值
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "didi.login";
        IWXAPI iWxapi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID");
        iWxapi.registerApp("YOUR_WECHAT_APP_ID");
        iWxapi.sendReq(req);
    }
}
