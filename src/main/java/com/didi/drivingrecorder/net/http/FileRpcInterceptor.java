/*
 * Rewrites each outgoing HTTP RPC request before passing it down the chain. It always adds
 * NetConfig's shared parameters, but signs only when NetConfig.srcEnabled is on: it strips the
 * SignParam path segment, appends ts=<current millis> and replaces the sign parameter. The sign
 * comes from SignUtil.computeSignLegacy, which here receives no request entity. When the flag is
 * off, or the URL already holds ts=, setUrl is never called and the URL is not rewritten.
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

public class FileRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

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

        if (NetConfig.srcEnabled) {

            //取出url中SignParam
            String signParam = SignUtil.extractSignParam(oldUrl);
            if (!TextUtils.isEmpty(signParam)) {
                // Example: if extractSignParam returns "SignParam=%7B%7D", the text
                // "/SignParam=%7B%7D" is cut from the URL and "%7B%7D" later decodes to "{}".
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
                // Example: /a?x=1 becomes /a?x=1&ts=123, while /a becomes /a?ts=123.
                if (newUrl.contains("?")) {
                    newUrl = newUrl + "&" + timestamp;
                } else {
                    newUrl = newUrl + "?" + timestamp;
                }

                // The sign covers the "ts=<millis>" string and the decoded SignParam content,
                // keyed with NetConfig.signKey and NetConfig.src.
                String sign = SignUtil.computeSignLegacy(timestamp, signParamContentDecode, NetConfig.signKey, NetConfig.src);

                Logger2.trace("xc", "FileRpcInterceptor getSign =" + sign);

                //先删除已有字段
                builder.remove(signParamName);
                NetConfig.addParam(builder, signParamName, sign);
                newUrl = NetConfig.processUrl(newUrl);
                builder.setUrl(newUrl);
            }
        }
        Logger2.trace("xc", "FileRpcInterceptor end url=" + newUrl);
        return chain.proceed(builder.build());
    }
}
