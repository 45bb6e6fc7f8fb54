/*
 * Rewrites outgoing HTTP RPC requests in one of two modes, chosen by NetConfig.srcEnabled, after
 * adding the shared parameters in both. When the flag is on, it strips the SignParam path segment,
 * appends ts=<current millis> and sets a sign from SignUtil.computeSign that also covers the
 * request entity. When the flag is off, the segment is still stripped and any sign parameter is
 * removed, so the request goes out unsigned.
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

public class HttpRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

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
                // Example: "/SignParam=%7B%7D" is removed from the path, and its content "%7B%7D"
                // later decodes to "{}" for signing.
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

                // The inputs to the sign are the ts string, the decoded SignParam content, the
                // request entity, NetConfig.signKey and NetConfig.src.
                String sign = SignUtil.computeSign(timestamp, signParamContentDecode, chain.getRequest().getEntity(), NetConfig.signKey, NetConfig.src);

                Logger2.trace("xc", "HttpRpcInterceptor getSign =" + sign);

                //先删除已有字段
                builder.remove(signParamName);
                NetConfig.addParam(builder, signParamName, sign);
                newUrl = NetConfig.processUrl(newUrl);
                builder.setUrl(newUrl);
            }
        } else {

            // 删除URL中的SignParam
            String signParam = SignUtil.extractSignParam(oldUrl);
            if (!TextUtils.isEmpty(signParam)) {
                newUrl = oldUrl.replace("/" + signParam, "");
            }

            //先删除已有字段
            final String signParamName = "sign";
            builder.remove(signParamName);
            // Unlike the signing branch, this branch always processes and sets the URL, and adds
            // no ts=.
            newUrl = NetConfig.processUrl(newUrl);
            builder.setUrl(newUrl);
        }
        Logger2.trace("xc", "HttpRpcInterceptor end url=" + newUrl);
        return chain.proceed(builder.build());
    }
}
