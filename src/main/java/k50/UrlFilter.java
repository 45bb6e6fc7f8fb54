/*
 * Decides for each OkHttp URL whether to skip it; the fallback never skips any.
 */
package k50;

import okhttp3.HttpUrl;

/**
 * URL 过滤器
 */
public interface UrlFilter {
    boolean shouldSkip(HttpUrl url);

    UrlFilter NONE = new UrlFilter() {
        @Override
        public boolean shouldSkip(HttpUrl url) {
            return false;
        }
    };
}
