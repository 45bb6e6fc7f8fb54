/*
 * Callback interface called with no arguments once a cache has finished loading.
 */
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {

    /**
     * 加载缓存完成
     */
    void onCacheLoaded();
}
