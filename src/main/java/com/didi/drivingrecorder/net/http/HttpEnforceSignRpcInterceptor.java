/*
 * Signs every outgoing HTTP RPC request, whatever the value of NetConfig.srcEnabled. After adding
 * the shared parameters, it strips any SignParam path segment and appends ts=<current millis> if
 * the URL has none. It then computes a sign from the timestamp, the decoded SignParam content and
 * the request entity. The flag only decides whether signVersion=2.0 is added, and src is reset to
 * NetConfig.src whenever signing runs.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import network.NetConfig;
import app.net.SignUtil;
import app.util5.Logger2;

public class    HttpEnforceSignRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public final String signName = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {

        HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();

        //加入公共参数
        NetConfig.applyCommonParams(builder);

        //获取原始的url
        String oldUrl = chain.getRequest().getUrl();
        String newUrl = oldUrl;

        //取出url中SignParam
        String signParam = SignUtil.extractSignParam(oldUrl);
        if (!TextUtils.isEmpty(signParam)) {
            newUrl = oldUrl.replace("/" + signParam, "");
        }
        //取出SignParam=
        String signParamContent = signParam.replace("SignParam=", "");

        //对SignParamContent进行decode
        String signParamContentDecode = URLDecoder.decode(signParamContent);


        final String tsParamName = "ts=";
        final String signParamName = "sign";

        String timestamp = tsParamName + System.currentTimeMillis();
        //确保只加入一次
        if (!newUrl.contains(tsParamName)) {
            if (newUrl.contains("?")) {
                newUrl = newUrl + "&" + timestamp;
            } else {
                newUrl = newUrl + "?" + timestamp;
            }

            // The request entity is passed into the sign together with the timestamp and the
            // decoded SignParam content.
            String sign = SignUtil.computeSign(timestamp, signParamContentDecode, chain.getRequest().getEntity(), NetConfig.signKey, NetConfig.src);

            Logger2.trace("xc", "HttpRpcInterceptor getSign =" + sign);

            //先删除已有字段
            builder.remove(signParamName);
            NetConfig.addParam(builder, signParamName, sign);

            //加密版本号为2.0
            if (!NetConfig.srcEnabled) {
                NetConfig.addParam(builder, "signVersion", "2.0");
            }
            // Removing before adding leaves a single src value, always NetConfig.src.
            builder.remove("src");
            builder.add("src",NetConfig.src);
            newUrl = NetConfig.processUrl(newUrl);
            builder.setUrl(newUrl);
        }
        Logger2.trace("xc", "HttpRpcInterceptor end url=" + newUrl);
        return chain.proceed(builder.build());
    }
}
