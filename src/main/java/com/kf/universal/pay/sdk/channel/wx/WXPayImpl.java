/*
 * Drives the WeChat channel through the open SDK: registerApp creates the API object and records
 * the app id, the support checks gate each request, and authorize, verifyWithMiniApp, openWebview,
 * pay and payHk each send one request. Responses to sent requests come back through
 * WXPayEntryActivity; failures before or during sending are reported here by notifyResult. Both
 * paths reach the callback kept in WXPayCallbackSingleton, so registerApp must come first, and
 * after unregisterApp every check returns false.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.WXPackageUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * <h3>Description</h3>
 * 微信，sdk，interface实现
 */
public class WXPayImpl implements IWXPayApi {
    public static final String TAG = "WXPay";

    /**
     * Null until registerApp succeeds and again after unregisterApp; every support check treats
     * null as unsupported.
     */
    public IWXAPI api;
    public Context context;

    public WXPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(String appId) {
        // Invalid input leaves api and the stored app id as they were.
        if (context == null || TextUtils.isEmpty(appId)) return;

        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);

        // WXPayEntryActivity reads this to build its own API object for responses.
        WXPayCallbackSingleton.getInstance().setAppId(appId);

        LogUtil.fi(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (api != null) {
            LogUtil.fi(TAG, "WX unregisterApp");
            api.unregisterApp();
            // Dropping the reference makes later requests fail with -5.
            api = null;
        }
    }

    @Override
    public boolean isAuthSupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");

            // Each failed install check also calls handleNotInstalled, so any request gated by
            // these checks does so too.
            WXPackageUtil.handleNotInstalled(context);

            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // Compares the installed client's supported API level with a fixed minimum; isPaySupported
        // uses the same bound.
        if (wxSdkVersion < 0x22000001) {
            LogUtil.fi(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    @Override
    public boolean isWxInstalled() {
        if (api == null) {
            return false;
        }

        return api.isWXAppInstalled();
    }

    @Override
    public boolean isPaySupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");

            WXPackageUtil.handleNotInstalled(context);

            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 0x22000001) {
            LogUtil.fi(TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    @Override
    public boolean isHkPaySupported() {
        if (api == null) {
            return false;
        }

        if (!isWxInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");

            WXPackageUtil.handleNotInstalled(context);

            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // HK pay requires a higher minimum than authorization and ordinary pay.
        if (wxSdkVersion < 0x25010600) {
            LogUtil.fi(TAG, "WX HK is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    @Override
    public void authorize() {
        if (!isAuthSupported() || !isWxInstalled()) {
            LogUtil.fi(TAG, "WX verify failure");
            // -5 marks a request refused before sending; -9999999 below marks an exception while
            // sending.
            notifyResult(-5);
            return;
        }

        // send oauth request
        try {
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; the returned code reaches the result's resultCode
            // through WXPayEntryActivity.
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verify failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void verifyWithMiniApp(String whiteList, int progType, String verifyUrl) {
        if (!isAuthSupported() || !isWxInstalled()) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-5);
            return;
        }

        try {
            final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = whiteList;  // 填小程序原始id
            req.path = verifyUrl;
            req.miniprogramType = progType;

            api.sendReq(req);

            LogUtil.fi(TAG, "WX verifyWithMiniApp = " + whiteList);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void openWebview(String signUrl) {
        // An empty sign URL is refused with the same -5 as an unsupported client.
        if (!isAuthSupported() || !isWxInstalled() || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "WX sign failure");
            notifyResult(-5);
            return;
        }

        try {
            final OpenWebview.Req req = new OpenWebview.Req();
            req.url = signUrl;

            api.sendReq(req);

            LogUtil.fi(TAG, "WX sign = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX sign failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void pay(HashMap<String, Object> params) {
        // params is checked only for null; an empty map still reaches the request.
        if (!isPaySupported() || params == null) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        try {
            final PayReq req = new PayReq();
            // String.valueOf turns a missing key into the text "null" rather than throwing, so the
            // request is still sent.
            req.appId = String.valueOf(params.get("appid"));
            req.partnerId = String.valueOf(params.get("partnerid"));
            req.prepayId = String.valueOf(params.get("prepayid"));
            req.nonceStr = String.valueOf(params.get("noncestr"));
            req.timeStamp = String.valueOf(params.get("timestamp"));
            req.packageValue = String.valueOf(params.get("package"));
            req.sign = String.valueOf(params.get("sign"));

            api.sendReq(req);

            LogUtil.fi(TAG, "WX pay = " + req.appId);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-9999999);
        }
    }

    @Override
    public void payHk(HashMap<String, Object> params) {
        if (!isHkPaySupported() || params == null) {
            LogUtil.fi(TAG, "WX pay failure");
            notifyResult(-5);
            return;
        }

        try {
            HashMap<String, String> queryInfo = new HashMap<String, String>();
            // The prepay id is passed as the token query value.
            queryInfo.put("token", String.valueOf(params.get("prepayid")));
            final WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // A missing or non-numeric businessType throws here and is reported as -5, not the
            // -9999999 the other senders use.
            req.businessType = Integer.parseInt(String.valueOf(params.get("businessType")));
            req.queryInfo = queryInfo;

            api.sendReq(req);

            LogUtil.fi(TAG, "WX HK pay = " + req.queryInfo);
        } catch (Exception e) {
            notifyResult(-5);
        }
    }

    @Override
    public void setCallback(IWXPayCallback callback) {
        // The callback goes into the singleton, so it is shared with WXPayEntryActivity and with
        // every WXPayImpl instance.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * Unlike the Alipay path this calls the callback directly on the caller's thread; only the
     * first extra string becomes errStr.
     */
    public final void notifyResult(int errCode, String... errStr) {
        final WXPayResult result = new WXPayResult();
        result.errCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        LogUtil.fi(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);

        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }
}
