/*
 * Shares an OneKeyShareInfo to a WeChat chat as a mini program card. share stores platform,
 * listeners and context in fields, resolves and registers an app id, checks that WeChat is
 * installed and recent enough, and reports early failures through notifyResult. Otherwise it
 * starts an ImageLoadTask, which later calls sendMiniProgram on the main thread with thumbnail
 * bytes to build and send the request. Because sendMiniProgram and notifyResult read the fields
 * share sets, share must run first, and a later share replaces them.
 */
package app.share2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sharecallback.DefaultEvents;
import sharecallback.ShareCallbacks.CompleteListener;
import sharecallback.ShareCallbacks.ShareListener;
import app.errorcode.ErrorCodes;
import wxcallback.ShareCallback;
import share.ShareHandler;

/**
 * 分享到微信
 * 微信小程序分享平台
 */
public class WechatShare implements ShareChannel {

    /**
     * Keys read from info.extra: WX_APP_ID picks the app id that is registered, while APP_ID fills
     * the mini program's userName.
     */
    public interface Extras {
        String APP_ID = "appId";
        String WX_APP_ID = "wxAppId";
        String PATH = "path";
        String MINIPROGRAM_TYPE = "miniprogramType";
        String MINI_APP = "miniApp";
    }

    public static String defaultAppId = "YOUR_WECHAT_APP_ID";
    /**
     * Created on the first share with that call's app id and reused afterwards; later calls only
     * run registerApp again.
     */
    public IWXAPI wxApi;
    public CompleteListener completeListener;
    /**
     * Set only when the completeListener passed to share also implements ShareListener.
     */
    public ShareListener listener;
    public SharePlatform platform;
    public Context context;
    public ProgressDialog loadingDialog;


    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean isSupported(String action) {
        return false;
    }

    /**
     * completeListener is always called, before listener, and receives only the platform; ret
     * reaches listener alone.
     */
    public final void notifyResult(int ret) {
        completeListener.onShareComplete(platform);

        if (listener != null) {
            listener.onResult(platform, ret);
        }
    }

    /**
     * Returns at once; the result arrives later through sendMiniProgram, posted from the task.
     */
    public final void loadImage(final OneKeyShareInfo info) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ImageLoadTask(this, info));
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so dismissLoading reaches only
     * the latest one.
     */
    public void showLoading(Context context) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        Drawable drawable = context.getResources().getDrawable(R.drawable.guarana_share_common_loading_progress_bar);
        loadingDialog.setIndeterminateDrawable(drawable);
        loadingDialog.show();
    }

    public final void dismissLoading() {
        // Also covers showLoading never having been called.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isApiSupported() {
        // 小程序分享所需的最低微信 API 版本
        return wxApi.getWXAppSupportAPI() >= 620756993;
    }

    @Override
    public void share(final Context context, OneKeyShareInfo info, CompleteListener completeListener) {
        //初始化回调收件人
        ShareCallback.register(new ShareHandler());
        this.platform = info.platform;
        this.completeListener = completeListener;
        if (completeListener instanceof ShareListener) {
            this.listener = (ShareListener) completeListener;
        }
        this.context = context;

        // Order of lookup: a non-empty extra wxAppId, otherwise the AppKeyManager key for
        // WXCHAT_PLATFORM, otherwise defaultAppId; for example, an extra value of "" falls through
        // to the AppKeyManager key.
        String appId = null;
        if (info.extra != null && !TextUtils.isEmpty(info.extra.get(Extras.WX_APP_ID))) {
            appId = info.extra.get(Extras.WX_APP_ID);
        } else {
            appId = AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        }

        if (TextUtils.isEmpty(appId)) {
            appId = defaultAppId;
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        }
        wxApi.registerApp(appId);

        // The install check comes first, so without WeChat the result is NOT_INSTALLED, never
        // LOW_VERSION.
        if (!isWxInstalled()) {
            ToastHelper.show(context, context.getString(R.string.tip_weixin_not_install));
            notifyResult(ErrorCodes.NOT_INSTALLED);
            return;
        }

        if (!isApiSupported()) {
            ToastHelper.show(context, context.getString(R.string.tip_weixin_low_version));
            notifyResult(ErrorCodes.LOW_VERSION);
            return;
        }

        // Nothing is reported here on success; completion depends on the image task reaching
        // sendMiniProgram.
        loadImage(info);
    }

    public final void sendMiniProgram(OneKeyShareInfo info, byte[] thumbbs) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = info.url;
        if (info.extra != null) {
            miniProgramObj.userName = info.extra.get(Extras.APP_ID);
            miniProgramObj.path = info.extra.get(Extras.PATH);
            // "0", "1" and "2" map to release, test and preview; any other value, such as "3",
            // leaves the field as the SDK object sets it.
            String miniType = info.extra.get(Extras.MINIPROGRAM_TYPE);
            if (miniType != null) {
                switch (miniType) {
                    case "0":
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        break;
                    case "1":
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
                        break;
                    case "2":
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                        break;
                }
            }
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = info.title;
        msg.description = info.content;
        msg.thumbData = thumbbs;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;

        wxApi.sendReq(req);

        // 注册回调
        DefaultEvents.getInstance().setCompleteListener(completeListener);
    }
}
