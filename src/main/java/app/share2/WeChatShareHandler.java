/*
 * Shares content to WeChat chat or Moments through the WeChat open SDK. share() stores the
 * platform and listeners in fields, resolves an app id, checks that WeChat is installed and new
 * enough, then builds a WXMediaMessage: a web page when a URL is given, else an image, else plain
 * text, else it reports an error. Network images go through prepareMediaAndSend, which downloads
 * first and sends from its callback, reading the fields share() set. Results reach listeners
 * through notifyResult, and after sending, completeListener is passed to DefaultEvents.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import cn.sharesdk.onekeyshare.AppKeyManager;
import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import app.errorcode.ErrorCodes;
import sharecallback.DefaultEvents;
import sharecallback.ShareCallbacks.CompleteListener;
import sharecallback.ShareCallbacks.ShareListener;
import app.dialog2.LoadingDialogManager;
import shareutil.ImageCompressor;
import shareutil.ImageDownloader;
import shareutil.ImageUtils;
import annotations.Registration;
import wxcallback.ShareCallback;
import share.ShareHandler;

@Registration(value = ShareChannel.class)
public class WeChatShareHandler implements ShareChannel {

    /**
     * Fallback app id, used only when neither shareInfo.extra nor AppKeyManager yields a non-empty
     * one.
     */
    public static String appId = "YOUR_WECHAT_APP_ID"; //微信开放平台的APPID

    public static final int SCENE_SESSION = 0; //表示聊天界面
    public static final int SCENE_TIMELINE = 1; //表示朋友圈
    /**
     * Set in share(): 0 for chat and 1 for Moments; for any other platform it keeps its earlier
     * value.
     */
    public int scene;
    /**
     * Created on the first share with that call's app id and reused afterwards, while registerApp
     * runs on every share.
     */
    public IWXAPI wxApi;
    public ShareListener shareListener;
    public CompleteListener completeListener;
    public SharePlatform platform;
    public Context context;
    public LoadingDialogManager loadingDialogManager;

    public WeChatShareHandler() {
    }

    /**
     * The complete listener gets only the platform, and the share listener also gets the code.
     * When the listener passed to share() is a ShareListener, that one object receives both calls.
     */
    private void notifyResult(int code) {
        if (completeListener != null) {
            completeListener.onShareComplete(platform);
        }
        if (shareListener != null) {
            shareListener.onResult(platform, code);
        }
    }

    @Override
    public boolean isSupported(String platform) {
        // Matches by platform name for both chat and Moments; share() later picks the scene by
        // comparing the enum values themselves.
        return SharePlatform.WXCHAT_PLATFORM.getName().equals(platform) ||
                SharePlatform.WXMOMENTS_PLATFORM.getName().equals(platform);
    }

    /**
     * The transaction id always starts with "webpage", even for image or text messages. After the
     * request goes out, completeListener is handed to the DefaultEvents singleton.
     */
    public final void sendWxMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);

        DefaultEvents.getInstance().setCompleteListener(completeListener);
    }

    public boolean isShareApiSupported() {
        // Compares the installed WeChat's supported API level against a fixed minimum; below it,
        // share() shows a low-version toast and reports codeNeg5.
        return wxApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * Returns "" for an empty path. When WeChat's API level allows it, the file is wrapped in a
     * FileProvider content URI and the WeChat package is granted read access, because another app
     * cannot open this app's private file path directly; otherwise the raw path is returned.
     */
    public String getFileUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (isApiSupportsFileUri() && isFileUriEnabled()) {
            Uri uri = FileProvider
                    .getUriForFile(context, ImageUtils.getFileProviderAuthority(context),
                            new File(path));
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return uri.toString();
        } else {
            return path;
        }
    }

    public boolean isApiSupportsFileUri() {
        // A higher threshold than the one in isShareApiSupported, which gates sending content URIs
        // instead of raw paths.
        return wxApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    public boolean isFileUriEnabled() {
        return true;
    }

    /**
     * For example, with type "webpage" and a current time of 1000 ms the result is "webpage1000";
     * a null type gives just "1000".
     */
    public static String createTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, CompleteListener listener) {
        // Registers a new ShareHandler with ShareCallback on every call, before any branch,
        // including the mini-program one.
        ShareCallback.register(new ShareHandler());

        //小程序分享
        if (!TextUtils.isEmpty(shareInfo.type) && "miniApp".equals(shareInfo.type)) {
            WechatShare handler = new WechatShare();
            handler.share(context, shareInfo, listener);
            return;
        }

        // These fields outlive the call; notifyResult and the download callback in
        // prepareMediaAndSend read them later.
        platform = shareInfo.platform;
        completeListener = listener;
        if (listener instanceof ShareListener) {
            shareListener = (ShareListener) listener;
        }
        this.context = context;
        if (loadingDialogManager == null) {
            loadingDialogManager = new LoadingDialogManager();
        }
        // App id order: extra "wxAppId", then the AppKeyManager key for chat, then the static
        // appId. For example, an empty extra value and a key "k" give "k".
        String tmpId = null;
        if (shareInfo.extra != null) {
            tmpId = shareInfo.extra.get("wxAppId");
        }
        tmpId = (!TextUtils.isEmpty(tmpId)) ? tmpId
                : AppKeyManager.getManager().getKey(context, SharePlatform.WXCHAT_PLATFORM);
        String wxAppId = TextUtils.isEmpty(tmpId) ? appId : tmpId;

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
        }
        wxApi.registerApp(wxAppId);
        // Both checks report failure through notifyResult and return before any message is built.
        if (!isWxInstalled()) {
            ToastHelper.showToast(context, context.getString(R.string.tip_weixin_not_install));
            notifyResult(ErrorCodes.codeNeg7);
            return;
        }

        if (!isShareApiSupported()) {
            ToastHelper.showToast(context, context
                    .getString(R.string.tip_weixin_low_version));
            notifyResult(ErrorCodes.codeNeg5);
            return;
        }
        if (shareInfo.platform == SharePlatform.WXCHAT_PLATFORM) {
            scene = SCENE_SESSION;
        } else if (shareInfo.platform == SharePlatform.WXMOMENTS_PLATFORM) {
            scene = SCENE_TIMELINE;
        }
        ShareHandler.setPlatform(platform);
        WXMediaMessage message = new WXMediaMessage();
        // With a URL, a web page message is sent. Its thumbnail comes from imageUrl (downloaded
        // first), else imagePath (decoded and scaled to 250x250), else imageData, else there is
        // none.
        if (!TextUtils.isEmpty(shareInfo.url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.url;
            message.title = shareInfo.title;
            message.description = shareInfo.content;
            message.mediaObject = webpage;

            if (!TextUtils.isEmpty(shareInfo.imageUrl)) {  //异步加载网络图片，dispath to execute
                prepareMediaAndSend(message, shareInfo.imageUrl);

            } else if (!TextUtils.isEmpty(shareInfo.imagePath) || shareInfo.imageData != null) {
                if (!TextUtils.isEmpty(shareInfo.imagePath)) {
                    Bitmap thumbBitmap = BitmapFactory.decodeFile(shareInfo.imagePath);
                    Bitmap thumb = ImageUtils.scaleBitmap(thumbBitmap, 250, 250, ImageView.ScaleType.CENTER, true);
                    message.setThumbImage(thumb);
                } else if (shareInfo.imageData != null) {
                    message.setThumbImage(shareInfo.imageData);
                }
                message.mediaObject = webpage;
                sendWxMessage(message);
            } else {
                sendWxMessage(message);
            }
        }
        //必须有图片或者纯文本分享
        else if (!TextUtils.isEmpty(shareInfo.imageUrl) || !TextUtils.isEmpty(shareInfo.imagePath)
                || shareInfo.imageData != null) {
            WXImageObject imageObject = new WXImageObject();
            message.mediaObject = imageObject;

            if (!TextUtils.isEmpty(shareInfo.imageUrl)) { //异步加载网络图片，dispath to execute
                message.title = shareInfo.title;
                message.description = shareInfo.content;
                prepareMediaAndSend(message, shareInfo.imageUrl);

            } else if (!TextUtils.isEmpty(shareInfo.imagePath) || shareInfo.imageData != null) {
                if (!TextUtils.isEmpty(shareInfo.imagePath)) {
                    // A local path is sent as a content URI or a raw path depending on getFileUri,
                    // while raw bitmap data is compressed to bytes first.
                    imageObject.imagePath = getFileUri(context, shareInfo.imagePath);
                } else if (shareInfo.imageData != null) {
                    imageObject.imageData = ImageCompressor.compressToBytes(shareInfo.imageData, true);
                }
                message.title = shareInfo.title;
                message.description = shareInfo.content;
                sendWxMessage(message);
            }

        } else if (!TextUtils.isEmpty(shareInfo.content)) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareInfo.content;
            message.description = shareInfo.content;
            message.mediaObject = textObject;
            sendWxMessage(message);

        } else {
            // Nothing usable to share, so codeNeg8 is reported without sending anything.
            notifyResult(ErrorCodes.codeNeg8);
        }
    }

    /**
     * Shows a loading dialog, downloads imageUri and sends from the callback. On success, the
     * downloaded file becomes the image path for image messages or a 250x250 thumbnail for web
     * page messages; on failure, codeNeg9 is reported and nothing is sent. The dialog is dismissed
     * only after the callback's work.
     */
    public final void prepareMediaAndSend(final WXMediaMessage message, final String imageUri) {
        loadingDialogManager.showLoading(context);
        ImageDownloader
                .download(context, imageUri, new ImageDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String url, String path) {
                        if (message.mediaObject instanceof WXImageObject) {
                            WXImageObject mediaObject = (WXImageObject) message.mediaObject;
                            mediaObject.imagePath = getFileUri(context, path);
                        } else if (message.mediaObject instanceof WXWebpageObject) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            Bitmap thumbImage = ImageUtils
                                    .scaleBitmap(bitmap, 250, 250, ImageView.ScaleType.CENTER, true);
                            message.setThumbImage(thumbImage);
                        }

                        sendWxMessage(message);
                        loadingDialogManager.dismissLoading();
                    }

                    @Override
                    public void onFailure() {
                        notifyResult(ErrorCodes.codeNeg9);
                        loadingDialogManager.dismissLoading();
                    }
                });
    }

    /**
     * Relies on wxApi already existing, which share() ensures before calling this.
     */
    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

}
