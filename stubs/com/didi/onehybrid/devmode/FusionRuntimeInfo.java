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
        // page-load timings of the page's own performance report, in milliseconds
        long beforeDnsTime, dnsTime, tcpTime, firstByteTime, responseTime, domParseTime, domContentLoadedTime,
                resourceLoadTime, domReadyTime, loadTotalTime;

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

        public void setBeforeDnsTime(long time) {
            beforeDnsTime = time;
        }

        public void setDnsTime(long time) {
            dnsTime = time;
        }

        public long getDnsTime() {
            return dnsTime;
        }

        public void setTcpTime(long time) {
            tcpTime = time;
        }

        public long getTcpTime() {
            return tcpTime;
        }

        public void setFirstByteTime(long time) {
            firstByteTime = time;
        }

        public long getFirstByteTime() {
            return firstByteTime;
        }

        public void setResponseTime(long time) {
            responseTime = time;
        }

        public long getResponseTime() {
            return responseTime;
        }

        public void setDomParseTime(long time) {
            domParseTime = time;
        }

        public void setDomContentLoadedTime(long time) {
            domContentLoadedTime = time;
        }

        public void setResourceLoadTime(long time) {
            resourceLoadTime = time;
        }

        public void setDomReadyTime(long time) {
            domReadyTime = time;
        }

        public void setLoadTotalTime(long time) {
            loadTotalTime = time;
        }

        public long getLoadTotalTime() {
            return loadTotalTime;
        }

        @Override
        public String toString() {
            return "RenderInfo{url=" + url + ", pageOnCreate=" + pageOnCreateTime + ", webViewCreate=" + webViewCreateTime
                    + ", assemblerInit=" + assemblerInitTime + ", webViewInitStart=" + webViewInitStartTime
                    + ", loadRequestStart=" + loadRequestStartTime + ", dns=" + dnsTime + ", tcp=" + tcpTime + ", firstByte=" + firstByteTime
                    + ", response=" + responseTime + ", domReady=" + domReadyTime + ", loadTotal=" + loadTotalTime + "}";
        }
    }

    public static class PreloadContext {
        public String preloadKey;
    }
}
