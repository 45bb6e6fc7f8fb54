/*
 * Open-layer entry point where the host installs its header and param proxies. Each proxy is
 * forwarded into a static holder in the proxy package, which the rest of the library reads. The
 * param proxy is wrapped first, so every params map it returns carries a "token" entry.
 */
package com.kf.universal.base.open;

import android.content.Context;

import com.kf.universal.base.open.proxy.IHeaderProxy;
import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.HeaderProxyHolder;
import com.kf.universal.base.proxy.ParamProxyHolder;
import com.kf.universal.base.singleton.SingletonHolder;

import java.util.HashMap;

/**
 * @description:open 层的代理持有类
 */
public class PayProxyHolder {

    /**
     * Instances come only from getInstance.
     */
    private PayProxyHolder() {

    }

    public static PayProxyHolder getInstance() {
        return SingletonHolder.getInstance(PayProxyHolder.class);
    }

    public void setHeaderProxy(final IHeaderProxy headerProxy) {
        HeaderProxyHolder.setHeaderProxy(headerProxy);
    }

    public void setParamProxy(final IParamProxy paramProxy) {
        // The wrapper is installed even for a null paramProxy, so the holder is non-null after
        // this call; it then yields token "" and a map holding just that token.
        ParamProxyHolder.setParamProxy(new IParamProxy() {
            @Override
            public String getToken(Context context) {
                return paramProxy == null ? "" : paramProxy.getToken(context);
            }

            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                // The token goes in first, so a "token" entry in the host's extra params replaces
                // it through putAll; for example, getToken "a" with extras {token: "b"} gives "b".
                params.put("token", getToken(context));
                HashMap<String, Object> extraParams = paramProxy == null ? null : paramProxy.getParams(context);
                if (extraParams != null) params.putAll(extraParams);
                return params;
            }
        });
    }

}
