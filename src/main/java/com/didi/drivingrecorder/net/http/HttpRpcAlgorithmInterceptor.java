/*
 * Prepares algorithm requests. It adds the shared parameters, strips any SignParam path segment
 * and reads a detectId from the decoded SignParam JSON, sending it as detectId=<n> only when n is
 * positive. With NetConfig.srcEnabled on, detectId travels with a fresh ts= value, and
 * SignUtil.computeSign signs both together with the request entity. With the flag off, only
 * detectId is appended and any sign parameter is dropped. Whenever the URL is set on the builder,
 * it has first gone through NetConfig.processUrl.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;

import network.NetConfig;
import app.net.SignUtil;
import com.sdk.draritix.store.JsonUtil;
import app.util5.Logger2;

public class HttpRpcAlgorithmInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    public static final String LOG_TAG = "AlgorithmInterceptor";

    /**
     * TS_PARAM and DETECT_ID_PARAM include the '=' so that the contains checks below match a name
     * followed by its value.
     */
    public static final String TS_PARAM = "ts=";
    public static final String DETECT_ID_PARAM = "detectId=";
    public static final String SIGN_PARAM = "sign";

    @Override
    public HttpRpcResponse intercept(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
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

        int detectId = parseDetectId(signParamContentDecode);
        // Any value of 0 or below, including the -1 that parseDetectId returns on failure, yields
        // an empty string, so no detectId is sent.
        String detectIdParamStr = detectId <= 0 ? "" : (DETECT_ID_PARAM + detectId);

        if (NetConfig.srcEnabled) {

            String timestamp = TS_PARAM + System.currentTimeMillis();
            // Example: with detectId 42, timestamp becomes "ts=123&detectId=42", so both
            // parameters are appended to the URL and both enter computeSign.
            if (!TextUtils.isEmpty(detectIdParamStr)) {
                timestamp += "&" + detectIdParamStr;
            }

            // Only ts= is checked, so a URL that already has a timestamp gets neither detectId nor
            // a new sign, and it is not rewritten.
            if (!newUrl.contains(TS_PARAM)) {
                if (newUrl.contains("?")) {
                    newUrl = newUrl + "&" + timestamp;
                } else {
                    newUrl = newUrl + "?" + timestamp;
                }

                String sign = SignUtil.computeSign(timestamp, signParamContentDecode, chain.getRequest().getEntity(), NetConfig.signKey, NetConfig.src);

                Logger2.trace("xc", "HttpRpcInterceptor getSign =" + sign);

                builder.remove(SIGN_PARAM);
                NetConfig.addParam(builder, SIGN_PARAM, sign);
                newUrl = NetConfig.processUrl(newUrl);
                builder.setUrl(newUrl);
            }
        } else {
            // Without signing, detectId is appended only when it is positive and not already in
            // the URL; for example, /a becomes /a?detectId=42.
            if (!newUrl.contains(DETECT_ID_PARAM) && !TextUtils.isEmpty(detectIdParamStr)) {
                if (newUrl.contains("?")) {
                    newUrl = newUrl + "&" + detectIdParamStr;
                } else {
                    newUrl = newUrl + "?" + detectIdParamStr;
                }
            }

            // Any sign parameter already in the builder is dropped, so unsigned requests carry no
            // sign.
            builder.remove(SIGN_PARAM);
            newUrl = NetConfig.processUrl(newUrl);
            builder.setUrl(newUrl);
        }

        Logger2.trace("xc", "HttpRpcInterceptor end url=" + newUrl);
        return chain.proceed(builder.build());
    }

    /**
     * 获取DetectId
     */
    public final int parseDetectId(String src) {
        // Returns -1 for empty input, for a null parse result and for any Throwable thrown while
        // parsing, so a malformed SignParam never fails the request.
        if (TextUtils.isEmpty(src)) {
            return -1;
        }

        try {
            AlgorithmCommonParams params = JsonUtil.fromJson(src, AlgorithmCommonParams.class);
            if (params != null) {
                return params.getDetectId();
            }
        } catch (Throwable e) {
            Logger2.error(LOG_TAG, "获取detectId异常:" + Log.getStackTraceString(e));
        }
        return -1;
    }

    /**
     * JSON shape of the decoded SignParam content, of which only detectId is mapped.
     */
    @SuppressWarnings("unused")
    public static class AlgorithmCommonParams implements Serializable {
        private int detectId;

        public void setDetectId(int detectId) {
            this.detectId = detectId;
        }

        public int getDetectId() {
            return detectId;
        }
    }
}
