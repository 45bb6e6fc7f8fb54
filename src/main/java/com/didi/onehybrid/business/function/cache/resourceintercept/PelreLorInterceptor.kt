/*
 * Hands each request unchanged to the next link in the chain and returns whatever that link
 * produces.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import cb.Interceptor
import db.Response2

class PelreLorInterceptor : Interceptor {

    private val TAG = "PelreLorInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response2? {
        val request = chain.request()

        val url = request.url?.toString() ?: ""

        return chain.proceed(request)
    }
}
