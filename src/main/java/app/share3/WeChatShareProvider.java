/*
 * Implements the app's share service on top of WeChat. Each share entry point picks chat or
 * moments as the target platform and fills a OneKeyShareInfo. It passes that info to ShareLauncher
 * with a ShareCallbackAdapter that reports results under a request code, where 1 selects moments.
 * Image data shares are first downscaled and written to a cache file through ScreenshotHelper.
 * Mini-program launches go straight to the WeChat SDK, and third-party jumps go to
 * JumpOtherAppInterceptManager.
 */
package app.share3;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import annotations.Registration;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.FeatureFlags;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.foundation.share.view.JumpOtherAppInterceptManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.share2.ShareLauncher;

import functions.NoArgCallback;
import kotlin.Unit;
import jc.ShareEvents;

import org.json.JSONObject;

@Registration(ShareServiceProvider.class)
public class WeChatShareProvider implements ShareServiceProvider {

    /**
     * Adapts share events to the caller's ShareCallback, dropping the platform and tagging every
     * event with the request code fixed at construction.
     */
    public static class ShareCallbackAdapter implements ShareEvents.Listener {
        @RequestCode
        public int requestCode;
        public ShareCallback callback;

        public ShareCallbackAdapter(@RequestCode int requestCode, ShareCallback callback) {
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void onComplete(SharePlatform platform) {
            callback.onComplete(requestCode);
        }

        @Override
        public void onCancel(SharePlatform platform) {
            callback.onCancel(requestCode);
        }

        @Override
        public void onError(SharePlatform platform) {
            callback.onError(requestCode);
        }

        @Override
        public void onProgress(SharePlatform platform, int progress) {
            callback.onProgress(requestCode, progress);
        }
    }

    /**
     * Builds the fields shared by both image share paths. A non-null extra turns the share into a
     * mini-program share; optString yields an empty string for any missing key, so an absent
     * appId, path or miniprogramType is stored as an empty string rather than left out.
     */
    public final OneKeyShareInfo buildShareInfo(String title, String desc, String to,
                                           JSONObject extra) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.title = title;
        info.content = desc;
        info.url = to;
        info.extra = new HashMap<>();
        //Set whether to transfer appId
        if (FeatureFlags.wxMini.isEnabled()) {
            info.extra.put("wxAppId", TimeSource.getInstance().getTimer().getAppId());
        }
        //Add a mini-program appId
        if (extra != null) {
            info.extra.put("appId", extra.optString("appId"));
            info.extra.put("path", extra.optString("path"));
            info.extra.put("miniprogramType", extra.optString("miniprogramType"));
            //Mini program sharing
            info.type = "miniApp";
        }
        return info;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void share(FragmentActivity activity, ShareModel shareModel, ShareCallback callback) {
        SharePlatform sharePlatform = null;
        ShareModel.WXModel wxModel = null;
        // Friends take precedence: when both models are set, only the chat share happens. When
        // neither is set, nothing is shared and the callback is never called.
        if (shareModel.mShareWXFriends != null) {
            sharePlatform = SharePlatform.WXCHAT_PLATFORM;
            wxModel = shareModel.mShareWXFriends;
        } else if (shareModel.mShareWXCircle != null) {
            sharePlatform = SharePlatform.WXMOMENTS_PLATFORM;
            wxModel = shareModel.mShareWXCircle;
        }

        if (wxModel != null && sharePlatform != null) {
            // Example: a moments share reports its events under code 1, a friends share under code
            // 0.
            int requestCode = sharePlatform == SharePlatform.WXMOMENTS_PLATFORM ? 1 : 0;
            ShareLauncher.shareWebPage(activity, wxModel.share_title, wxModel.share_content, wxModel.share_url,
                    wxModel.share_icon_url, null, sharePlatform,
                    callback != null ? new ShareCallbackAdapter(requestCode, callback) : null);
        }
    }

    @Override
    public void shareWithImageUrl(int requestType, FragmentActivity activity, String title,
                                  String desc, String to, String imageUrl, JSONObject extra, ShareCallback callback) {
        OneKeyShareInfo info = buildShareInfo(title, desc, to, extra);
        // Only requestType 1 selects moments; any other value, such as 0 or 2, shares to chat, yet
        // the callback still receives the raw requestType.
        info.platform = requestType == 1
                ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        info.imageUrl = imageUrl;
        ShareLauncher.share(activity, info,
                callback != null ? new ShareCallbackAdapter(requestType, callback) : null);
    }

    @Override
    public void shareWithImageData(int requestType, FragmentActivity activity, String title, String desc, String to,
                                   final Bitmap imageData, JSONObject extra, ShareCallback callback) {
        OneKeyShareInfo info = buildShareInfo(title, desc, to, extra);
        info.platform = requestType == 1
                ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        info.imageData = imageData;
        if (imageData != null) {
            // Share a downscaled copy, preferably saved to a file; fall back to the in-memory bitmap
            Bitmap bitmap = ScreenshotHelper.getInstance().scaleBitmapTo10Mb(info.imageData);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Passing true also inserts the bitmap into the gallery on Android Q and later.
                // The save returns null when the cache directory is unavailable or the file cannot
                // be opened.
                String filePath = ScreenshotHelper.getInstance().saveBitmapToFile(bitmap,true);
                if (filePath != null){
                    // The in-memory bitmap is cleared so the share carries only the file path.
                    info.imageData = null;
                    info.imagePath = filePath;
                }else{
                    info.imageData = bitmap;
                }
            }else{
                info.imageData = bitmap;
            }
        }
        ShareLauncher.share(activity, info,
                callback != null ? new ShareCallbackAdapter(requestType, callback) : null);
    }

    @Override
    public void jumpOtherApp(Context context, JumpThirdPlatform jumpThirdPlatform,
                             NoArgCallback<Unit> jumpNext) {
        JumpOtherAppInterceptManager.intercept(context, jumpThirdPlatform, jumpNext);
    }

    @Override
    public boolean launchMiniProgram(@NonNull String userName, int miniprogramType,
                                     String path, @Nullable String transaction) {
        // A new WeChat API instance is created on each call using the configured WeChat app id.
        // The method returns whatever sendReq reports, or false when no instance is obtained.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(AppEnvironment.getInstance().getContext()
                , AppConfig.getInstance().getWeChatAppId());
        if (iwxapi != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.miniprogramType = miniprogramType;
            req.path = path;//指定小程序路径
            req.transaction = transaction;
            return iwxapi.sendReq(req);
        }
        return false;
    }

    @Override
    public void setShareListener(ShareListener shareListener) {

    }
}
