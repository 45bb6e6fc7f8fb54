// Stand-in for the hybrid container's per-page runtime record: load and render times, metrics, cache hits and resource sources.
package com.didi.onehybrid.devmode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FusionRuntimeInfo {
    public final RenderInfo renderInfo = new RenderInfo();
    public final AtomicInteger hitCount = new AtomicInteger();
    public final List<String> fileCacheRes = new ArrayList<>();
    public final Map<String, Object> extraData = new ConcurrentHashMap<>();
    public final PreloadContext preloadContext = new PreloadContext();
    private final PageLoadInfo pageLoadInfo = new PageLoadInfo();
    private final Map<String, Object> metricsParams = new ConcurrentHashMap<>();
    private final Map<String, Integer> sources = new ConcurrentHashMap<>();
    private volatile boolean offlineMode;

    public PageLoadInfo getPageLoadInfo() {
        return pageLoadInfo;
    }

    public Map<String, Object> getMetricsParams() {
        return metricsParams;
    }

    public void markOfflineMode() {
        offlineMode = true;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void updateUrl(String url) {
        pageLoadInfo.url = url;
        renderInfo.url = url;
    }

    /** Records where a resource came from; a source other than 4 (none) counts as a cache hit. */
    public void recordSource(String url, int source) {
        if (url == null) {
            return;
        }
        sources.put(url, source);
        if (source != 4) {
            hitCount.incrementAndGet();
            fileCacheRes.add(url);
        }
    }

    public static class PageLoadInfo {
        String url;
        long loadStart = System.currentTimeMillis();

        public String getUrl() {
            return url;
        }

        /** Milliseconds since the page record was made. */
        public long getLoadTime() {
            return System.currentTimeMillis() - loadStart;
        }
    }

    public static class RenderInfo {
        String url;
        public long pageOnCreateTime;
        public long webViewCreateTime;
        public long assemblerInitTime;
        public long webViewInitStartTime;
        public long loadRequestStartTime;

        public String getUrl() {
            return url;
        }

        public long getPageOnCreateTime() {
            return pageOnCreateTime;
        }

        public long getWebViewCreateTime() {
            return webViewCreateTime;
        }

        public long getAssemblerInitTime() {
            return assemblerInitTime;
        }

        public long getWebViewInitStartTime() {
            return webViewInitStartTime;
        }

        public long getLoadRequestStartTime() {
            return loadRequestStartTime;
        }

        @Override
        public String toString() {
            return "RenderInfo{url=" + url + ", pageOnCreate=" + pageOnCreateTime + ", webViewCreate=" + webViewCreateTime
                    + ", assemblerInit=" + assemblerInitTime + ", webViewInitStart=" + webViewInitStartTime
                    + ", loadRequestStart=" + loadRequestStartTime + "}";
        }
    }

    public static class PreloadContext {
        public String preloadKey;
    }
}
