/*
 * Handles WeChat callbacks: incoming WeChat requests of types 3 and 4 send the user to the home
 * screen, and share responses go first to ShareResultDispatcher, then to the OneKeyShare default
 * listener, tagged with the static platform field. That field is shared by all instances and must
 * be set through setPlatform before a share response arrives, or results are reported against the
 * WeChat chat platform. Each response ends by finishing the callback activity.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import xu.WeChatHandler;
import logging.LogHelper;
import sharing.OneKeyShare;
import jc.ShareEvents.CompleteListener;
import jc.ShareEvents.OnErrorListener;

/**
 * 微信分享的回调类
 */

public class ShareHandler implements WeChatHandler {

    // 当前分享的平台
    public static SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;

    // 外部传入platform的方法
    public static void setPlatform(SharePlatform platform) {
        ShareHandler.platform = platform;
    }

    // 收到微信的请求时，强制跳转到首页，同时finish掉当前页
    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        new StringBuilder().append("onReq start ").append(baseReq.getType());
        // Other request types are ignored and leave the activity open.
        switch (baseReq.getType()) {
            case 3:// ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                launchHome(activity);
                break;
            case 4:// ConstantsAPI.COMMAND_LAUNCH_BY_WX
                launchHome(activity);
                break;
        }
    }

    public final void launchHome(Activity activity) {
        Intent intent = new Intent();
        // startActivity throws if no activity handles this action with the default category;
        // finishing afterwards removes the callback page from the back stack.
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 用户操作完成的回调（成功/取消/失败）
     */
    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        LogHelper.getLogger("Plugin").i("微信分享回调" + baseResp.errCode + " " + baseResp.errStr);
        // Dispatch result
        ShareResultDispatcher.getInstance().dispatchResp(baseResp);

        // Codes outside the five listed still reach the dispatcher, but no default-listener method
        // runs before the activity is finished.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:   // 成功
                OneKeyShare.getInstance().getDefaultListener().onSuccess(platform);

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  // 取消
                OneKeyShare.getInstance().getDefaultListener().onCancel(platform);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:  // 拒绝授权
            case BaseResp.ErrCode.ERR_SENT_FAILED:  // 发送失败
            case BaseResp.ErrCode.ERR_UNSUPPORT:    // 不支持错误
                // 平台其他错误
                CompleteListener defaultListener = OneKeyShare.getInstance().getDefaultListener();
                defaultListener.onError(platform);

                // A listener that also implements OnErrorListener receives both error callbacks:
                // the plain one above and this one carrying the WeChat error code.
                if (defaultListener instanceof OnErrorListener) {
                    ((OnErrorListener)defaultListener).onError(platform, baseResp.errCode);
                }
                break;
        }

        activity.finish();
    }
}
