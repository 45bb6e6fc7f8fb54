// Stand-in for the WeChat SDK's callback page: the WeChat API reads the request or answer in the intent WeChat opens it with, which goes to the share answer handler registered last and to the registered WeChat functions; the page then closes.
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import servicelocator.ServiceLocator;
import wechatapi.WeChatFunction;
import wxcallback.ShareCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reading an intent needs no app id
        api = WXAPIFactory.createWXAPI(this, null, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        if (ShareCallback.getHandler() != null) {
            ShareCallback.getHandler().onReq(req, this);
        }
        for (WeChatFunction function : ServiceLocator.load(WeChatFunction.class)) {
            function.onReq(req, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (ShareCallback.getHandler() != null) {
            ShareCallback.getHandler().onResp(resp, this);
        }
        for (WeChatFunction function : ServiceLocator.load(WeChatFunction.class)) {
            function.onResp(resp, this);
        }
    }
}
