/*
 * Describes optional metadata about a network request, and every accessor is a default method that
 * returns a placeholder: -1 for numbers, the literal text "null" for strings and an empty map for
 * headers. Implementers override only the values they know, so callers get these placeholders for
 * every value left unset.
 */
package app.network;

import java.util.Collections;
import java.util.Map;

/**
 * 网络请求扩展信息
 */
public interface NetworkInfo2 {
    
    /**
     * 获取最大有效时间
     */
    default long getMaxAge() {
        return -1;
    }

    /**
     * 获取文件类型
     */
    default String getContentType() {
        // Returns the four-letter string "null", not a null reference, so callers can use the
        // result without a null check.
        return "null";
    }

    /**
     * 获取文件长度
     */
    default long getContentLength() {
        return -1;
    }

    /**
     * 获取请求头参数
     */
    default Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * 获取User-Agent标识
     */
    default String getUserAgent() {
        return "null";
    }

    /**
     * 获取请求时间戳
     */
    default long getTimestamp() {
        return -1;
    }

    /**
     * 获取缓存标记
     */
    default String getEtag() {
        return "null";
    }

    /**
     * 获取接口请求的状态码
     */
    default int getStatusCode() {
        return -1;
    }

    /**
     * 获取重试次数
     */
    default int getRetryCount() {
        return -1;
    }

    /**
     * 获取网络请求的优先级
     */
    default int getPriority() {
        return -1;
    }
    
}
