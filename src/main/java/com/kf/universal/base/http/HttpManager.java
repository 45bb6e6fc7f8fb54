/*
 * Builds request parameter maps and RPC services for one endpoint URL. buildBaseParams gathers
 * device, app and pay-session fields into a fresh map. createParams and createParamsWith pass that
 * map, optionally overlaid with caller values, to HttpHelper together with the request object, and
 * createRpcService creates a service bound to the stored URL. The constructor initializes
 * SystemUtil with the context before any of these calls read it.
 */
package com.kf.universal.base.http;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.PayBaseParamUtil;
import com.kf.universal.open.param.UniversalPayParams;

import suuid.SuuidUtil;

import collection.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import deviceinfo.DeviceInfo;

public class HttpManager {

    public static final String TAG = "HttpManager";
    public Context context;
    public HttpHelper httpHelper;
    public String url;
    public UniversalPayParams payParams;

    public HttpManager(Context context, UniversalPayParams params, String url) {
        SystemUtil.init(context);
        this.context = context;
        this.httpHelper = new HttpHelper();
        this.payParams = params;
        this.url = url;
    }

    public Map<String, Object> createParams(Object params) {
        return httpHelper.mergeParams(buildBaseParams(), params);
    }

    public Map<String, Object> createParamsWith(@Nullable Map<String, String> baseParams, Object params) {
        Map<String, String> origin = buildBaseParams();
        // Caller entries replace built ones with the same key, e.g. a supplied lang overrides the
        // default.
        if (!CollectionUtils.isEmpty(baseParams)) {
            origin.putAll(baseParams);
        }
        return httpHelper.mergeParams(origin, params);
    }

    public <T extends RpcService> T createRpcService(Class<T> service) {
        return new RpcServiceFactory(context).newRpcService(service, url);
    }

    public Map<String, String> buildBaseParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appversion", SystemUtil.getVersionName(context));
        map.put("model", SystemUtil.getModel());
        map.put("os", Build.VERSION.RELEASE);
        map.put("channel", SystemUtil.getChannelId());
        // Without pay params these four keys are absent.
        if (payParams != null) {
            map.put("oid", payParams.oid);
            map.put("product_id", "" + payParams.bid);
            map.put("access_key_id", "" + payParams.accessKeyId);
            map.put("token", payParams.outToken);
        }
        // An exception here keeps the keys already put and skips the rest; it is printed, not
        // thrown.
        try {
            // 设置language
            String language = "zh-CN";
            map.put("lang", language);
            map.put("suuid", SuuidUtil.getSuuid());
            map.put("ddfp", SystemUtil.getIMEI());
            map.put("uuid", PayBaseParamUtil.getParam(context, "uuid"));
            // Replaces the token taken from payParams above, since a map keeps only the last value
            // put for each key.
            map.put("token", PayBaseParamUtil.getParam(context, "token"));
            map.put("app_uni_id", DeviceInfo.getAppNameFor(context));
            Map<String, Object> dynamicParams = PayBaseParamUtil.getExtraParams(context);
            // Extra params go in last, so they can override any base key; entries with a null key
            // or value are skipped, and the others are stored via toString.
            for (Map.Entry<String, Object> entry : dynamicParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the token is kept out of the log
        Map<String, String> logParams = new HashMap<>(map);
        logParams.remove("token");
        LogUtil.fi(TAG, "buildBaseParams-> " + logParams.toString());
        return map;
    }
}
