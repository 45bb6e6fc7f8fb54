// Stand-in for the network foundation's request description: where to send (host/url + path/name/api), how, and with which parameters.
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetParam {
    private final String host;
    private final String path;
    private final NetRequestType requestType;
    private final Map<String, Object> params;
    private final boolean retryEnabled;
    private final boolean autoAddCommonParams;
    private final ThreadType threadType;

    private NetParam(Builder b) {
        this.host = b.url != null ? b.url : b.host;
        this.path = b.path != null ? b.path : b.api != null ? b.api : b.name;
        this.requestType = b.requestType;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        this.retryEnabled = b.retryEnabled;
        this.autoAddCommonParams = b.autoAddCommonParams;
        this.threadType = b.threadType;
    }

    /** The thread the callback runs on: MAIN (default) or WORKER (the network thread). */
    public ThreadType getThreadType() {
        return threadType;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isAutoAddCommonParams() {
        return autoAddCommonParams;
    }

    /** The full URL: host (or the base URL setting when none) joined with the path. */
    public String getUrl() {
        String base = host == null || host.isEmpty() ? NetRequestManager.baseUrl() : host;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (path == null || path.isEmpty()) {
            return base;
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    public static class Builder {
        private String host;
        private String url;
        private String path;
        private String name;
        private String api;
        private NetRequestType requestType = NetRequestType.POST;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private boolean retryEnabled;
        private boolean autoAddCommonParams = true;
        private ThreadType threadType = ThreadType.MAIN;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setApi(String api) {
            this.api = api;
            return this;
        }

        public Builder api(String api) {
            return setApi(api);
        }

        public Builder setRequestType(NetRequestType type) {
            this.requestType = type;
            return this;
        }

        public Builder requestType(NetRequestType type) {
            return setRequestType(type);
        }

        /** A later value for the same key replaces the earlier one; a null value is left out. */
        public Builder addParam(String key, Object value) {
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder param(String key, Object value) {
            return addParam(key, value);
        }

        public Builder addParams(Map<String, ?> values) {
            if (values != null) {
                for (Map.Entry<String, ?> e : values.entrySet()) {
                    addParam(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType == null ? ThreadType.MAIN : threadType;
            return this;
        }

        public Builder threadType(ThreadType threadType) {
            return setThreadType(threadType);
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setAutoAddCommonParams(boolean autoAddCommonParams) {
            this.autoAddCommonParams = autoAddCommonParams;
            return this;
        }

        public NetParam build() {
            return new NetParam(this);
        }
    }
}
