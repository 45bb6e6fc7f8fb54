/*
 * Receives WeChat's responses: it builds an API object with the app id stored by
 * WXPayImpl.registerApp, lets it dispatch the incoming intent to onReq or onResp, turns a response
 * into a WXPayResult for the shared callback, and finishes itself either way.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kf.universal.base.log.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <h3>Description</h3>
 * 微信，sdk，支付授权结果返回的回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXPay";

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.fi(TAG, "WXPay onCreate");

        // Portrait is requested on every Android version except 8.0 (API 26), which keeps the
        // default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The app id comes from the singleton, so registerApp must have run earlier in the process
        // for it to be set.
        api = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.fi(TAG, "WXPay onNewIntent");

        // Updating the intent keeps getIntent current; the api built in onCreate is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.fi(TAG, "WXPay onReq");

        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.fi(TAG, "WXPay onOpenResponse");

        // With no callback registered the response is dropped, but the activity still finishes.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayResult result = new WXPayResult();
            if (resp != null) {
                result.errCode = resp.errCode;
                result.errStr = resp.errStr;
                result.transaction = resp.transaction;
                // The result carries openId in resultCode, not a numeric code; an authorization
                // answer carries its code there instead.
                result.resultCode = resp.openId;
                if (resp instanceof SendAuth.Resp) {
                    result.resultCode = ((SendAuth.Resp) resp).code;
                }
            } else {
                // Same value as AliPayResult.resultUnknown and WXPayImpl's exception code.
                result.errCode = -9999999;
                result.errStr = "resp == null";
            }

            // Called synchronously on the activity's thread, before finish.
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }

        finish();
    }
}
