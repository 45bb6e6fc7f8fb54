/*
 * Tracks one preload keyed by a URL string through a public state field and a stored result.
 * isActive is true only after state leaves -1 and before finish sets it to closed. finish closes
 * the preload and hands back whatever result was stored.
 */
package xb;

import android.content.Context;

import vb.PreloadResult;

/**
 * 预加载管理类
 *
 */
@Deprecated
public class UrlPreLoader {
    public static final String TAG = "FusionUrlPreLoader";
    public UrlLoader loader = null;
    public String key;
    public Context context;
    // 初始为 -1，表示尚未开始预加载
    public volatile int state = -1;
    public static final short STATE_CLOSED = 202; //预加载即将关闭

    public static final short STATE_OPENING = 201; //正在预加载页面


    public static final short STATE_LOADED = 203; //预加载完毕，待使用阶段

    /**
     * The field is static, so each constructor call overwrites it and it holds the creation time
     * of the most recent instance.
     */
    public static long createdTimeMillis = -1l;

    public PreloadResult result;

    public UrlPreLoader(Context context1, String url2) {
        this.context = context1;
        this.key = url2;
        createdTimeMillis = System.currentTimeMillis();
    }

    /**
     * Not synchronized. It relies on the volatile read of state instead.
     */
    public boolean isLoaded() {
        return state == STATE_LOADED;
    }

    public synchronized void reset() {
    }

    public synchronized boolean isActive() {
        return state != -1 && state != STATE_CLOSED;
    }

    /**
     * Returns the stored result even if loading never completed, in which case it may be null.
     */
    public synchronized PreloadResult finish() {
        state = STATE_CLOSED;
        return result;
    }
}
