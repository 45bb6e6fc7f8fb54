// Stand-in for the hybrid (web) container engine: a plain stand-in that keeps registered bridge modules and default settings so the code runs; it renders nothing itself.
package com.didi.onehybrid;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.didi.onehybrid.jsbridge.InvokeMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FusionEngine {
    private static final String TAG = "FusionEngine";
    private static final FusionEngine INSTANCE = new FusionEngine();
    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    private final BridgeInvokeListener bridgeSetting = new BridgeInvokeListener() {
        @Override
        public void beforeBridgeInvoke(InvokeMessage message) {
        }

        @Override
        public void afterBridgeInvoke(InvokeMessage message) {
        }
    };
    private final ResourceSetting resourceSetting = new ResourceSetting();
    private final BusinessSetting businessSetting = new BusinessSetting();
    private final PelreLorSetting pelreLorSetting = new PelreLorSetting();
    private final EventListener eventListener = new EventListener();
    private final UrlChecker urlChecker = new UrlChecker();

    public static FusionEngine getInstance() {
        return INSTANCE;
    }

    /** Registers a JS bridge module class under its export name. */
    public static void registerModule(String name, Class<?> module) {
        if (name != null && module != null) {
            MODULES.put(name, module);
        }
    }

    public static Class<?> getModule(String name) {
        return MODULES.get(name);
    }

    /** Performance reports go to logcat. */
    public static void submitPerformance(Object report) {
        Log.d(TAG, "performance: " + report);
    }

    public BridgeInvokeListener getBridgeSetting() {
        return bridgeSetting;
    }

    public ResourceSetting getResourceSetting() {
        return resourceSetting;
    }

    public BusinessSetting getBusinessSetting() {
        return businessSetting;
    }

    public PelreLorSetting getPelreLorSetting() {
        return pelreLorSetting;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public UrlChecker getUrlChecker() {
        return urlChecker;
    }

    /** Engine-wide offline resource settings: none are cached offline. */
    public static class ResourceSetting {
        public Set<String> getMimeTypes() {
            return new HashSet<>();
        }

        public Set<String> getAllowMimeTypes() {
            return new HashSet<>();
        }

        public boolean isOfflineAllowed() {
            return false;
        }

        public boolean shouldHandleView(WebView view, String url) {
            return false;
        }

        /** The engine-wide offline interceptor; the stand-in has none. */
        public cb.OfflineInterceptor getInterceptor() {
            return null;
        }
    }

    /** Engine-wide business settings: no extra headers, no interception, URLs unchanged. */
    public static class BusinessSetting {
        public boolean shouldIntercept(Context context, String url) {
            return false;
        }

        public Map<String, String> getHeaders() {
            return new HashMap<>();
        }

        public String getUserAgent() {
            return "";
        }

        public String resolveUrl(String url) {
            return url;
        }
    }

    /** Settings of the offline package engine; the stand-in has no engine, so it is never used. */
    public static class PelreLorSetting {
        public int getEngineVersionCode() {
            return 0;
        }

        public boolean shouldUsePelreLor(String url) {
            return false;
        }

        public cb.OfflineInterceptor getOfflineInterceptor() {
            return null;
        }

        public String getSdkVersion() {
            return "";
        }

        public String getEngineVersion() {
            return "";
        }

        public String getPlatformName() {
            return "android";
        }
    }

    public static class EventListener {
        public void onLoadEvent(String url, Map<String, ?> params) {
            Log.d(TAG, "load " + url + " " + params);
        }
    }

    /** Which URLs pages may open: http(s) pages are allowed and left to the page. */
    public static class UrlChecker {
        /** The engine handles the links of the web pages it shows (http, https and file pages). */
        public boolean shouldIntercept(String url) {
            return isAllowed(null, url);
        }

        public boolean isAllowed(Context context, String url) {
            return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"));
        }
    }
}
