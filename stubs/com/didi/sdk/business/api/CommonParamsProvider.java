// Stand-in for the business SDK's common parameters: every backend host is the base URL from the "rpc.base.url" setting; the token comes from LoginManager.
package com.didi.sdk.business.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParamsProvider {
    private static final CommonParamsProvider INSTANCE = new CommonParamsProvider();
    private final ParamsListener paramsListener = this::commonParams;

    public static CommonParamsProvider getInstance() {
        return INSTANCE;
    }

    /** Hands the current common parameters to whoever signs or reports requests. */
    public interface ParamsListener {
        Map<String, String> getParams();
    }

    private Map<String, String> commonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ticket", getToken());
        params.put("uid", LoginManager.getInstance().getUid());
        params.put("city_id", ConfigCenter2.getInstance().getCityId());
        params.put("lat", String.valueOf(ConfigCenter2.getInstance().getLat()));
        params.put("lng", String.valueOf(ConfigCenter2.getInstance().getLng()));
        params.put("appversion", AppInfo.getInstance().getVersionName());
        return params;
    }

    public ParamsListener getParamsListener() {
        return paramsListener;
    }

    public String getToken() {
        return LoginManager.getInstance().getToken();
    }

    public String getHost() {
        return BusinessApi.baseUrl();
    }

    public String getHostUrl() {
        return BusinessApi.baseUrl();
    }

    public String getBaseHost() {
        return BusinessApi.baseUrl();
    }

    public String getBaseUrl() {
        return BusinessApi.baseUrl();
    }

    public String getApiHost() {
        return BusinessApi.baseUrl();
    }

    public String getCnHost() {
        return BusinessApi.baseUrl();
    }

    public String getInviteHost() {
        return BusinessApi.baseUrl();
    }

    public String getInviteBaseUrl() {
        return BusinessApi.baseUrl();
    }

    public String getFeatureHost() {
        return BusinessApi.baseUrl();
    }

    public String getOrderHost() {
        return BusinessApi.baseUrl();
    }

    public String getTravelHost() {
        return BusinessApi.baseUrl();
    }

    public String getCyborgHost() {
        return BusinessApi.baseUrl();
    }

    public String getPayHost() {
        return BusinessApi.baseUrl();
    }

    public String getWebUrl() {
        return BusinessApi.baseUrl();
    }
}
