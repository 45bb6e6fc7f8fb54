/*
 * Serves a resource request from DiskCache when its key has an entry. Otherwise it passes the
 * request down the chain and stores a non-null result under the same key. Hit or miss, read time
 * and write time are recorded on the request's metrics when metrics exist.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import hybrid.fusion.FusionLog
import cb.Interceptor
import db.Response2

class DiskCacheInterceptor : Interceptor {

    private val TAG = "DiskCacheInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response2? {
        val start = System.currentTimeMillis()
        val request = chain.request()
        val metrics = request.webRequest?.metrics

        val path = request.url?.toString() ?: ""
        val key = request.key

        // A null or empty key skips the lookup, so the request is handled as a miss.
        if (!key.isNullOrEmpty()) {
            val response2Disk = DiskCache.get(key)
            if (response2Disk != null) {
                // mark the response as served from the disk cache
                response2Disk.cacheType = 2
                FusionLog.emit(TAG, "Disk cache is hit $path")
                metrics?.cacheHit = 1
                metrics?.diskReadTime = System.currentTimeMillis() - start
                return response2Disk
            }
        }
        // On a miss, read time covers only the lookup attempt, because it is measured before
        // proceeding.
        metrics?.cacheHit = 0
        metrics?.diskReadTime = System.currentTimeMillis() - start
        val proceed = chain.proceed(request)
        // Only non-null downstream results are stored. A null result is returned without caching.
        if (proceed != null) {
            val putTime = System.currentTimeMillis()
            FusionLog.emit(TAG, "Disk Cache put " + request.url?.toString() + " + key " + key + " ")
            DiskCache.put(key, proceed)
            metrics?.diskWriteTime = System.currentTimeMillis() - putTime
        }
        return proceed
    }
}
