// Stand-in for the WeChat SDK's callback page: there is no WeChat app here to answer, so the page closes at once; requests and answers handed to it go to the share answer handler registered last and to the registered WeChat functions.
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import servicelocator.ServiceLocator;
import wechatapi.WeChatFunction;
import wxcallback.ShareCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
