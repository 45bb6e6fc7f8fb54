/*
 * Lazily builds one process-wide holder for the private "http_dns" SharedPreferences file and a
 * single editor on it, with keys for TTL and update-time values.
 */
package app.dns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储 HttpDns 相关的内容
 */
public final class HttpDnsStore {
    public static final String PREFS_NAME = "http_dns";
    /**
     * TTL 和 更新时间的key
     */
    public static final String TTL_KEY = "ttl";
    public static final String UPDATE_TIME_KEY = "update_time";

    /**
     * 单例
     */
    public static HttpDnsStore instance;

    /**
     * SharePreferences 和 Editor
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * 初始化
     * @param context, Context
     */
    public HttpDnsStore(Context context) {
        // Uses the application context, so the long-lived singleton does not keep the caller's
        // Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is created here and shared by every caller of the instance.
        editor = prefs.edit();
    }

    /**
     * 获取实例
     * @param context, Context
     * @return store
     */
    public static HttpDnsStore getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return the
        // same store.
        if (instance == null) {
            synchronized (HttpDnsStore.class) {
                if (instance == null) {
                    instance = new HttpDnsStore(context);
                }
            }
        }

        return instance;
    }
}
