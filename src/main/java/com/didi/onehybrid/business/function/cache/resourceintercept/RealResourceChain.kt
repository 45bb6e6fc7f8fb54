/*
 * Runs a list of interceptors in order. Each chain object holds the list, its own position and the
 * request. Calling proceed invokes the interceptor at the current index, passing it a new chain
 * one step further on, so each interceptor decides whether later ones run. Log lines and a timing
 * report wrap every call.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import hybrid.fusion.FusionLog
import cb.Interceptor
import db.Request2
import db.Response2
import java.io.IOException
import zb.Reporter

class RealResourceChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: Request2
) :
    Interceptor.Chain {

    private val TAG = "RealResourceChain"
    override fun request(): Request2 {
        return request
    }

    @Throws(IOException::class)
    override fun proceed(request: Request2): Response2? {
        // Past the last interceptor there is nothing to run, so the chain yields null. With an
        // empty list, the first proceed already returns null.
        if (index >= interceptors.size) {
            return null
        }
        val start = System.currentTimeMillis()
        val realIndexChain = RealResourceChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        FusionLog.emit(
            TAG,
            "Chain--- " + interceptor.javaClass.name + " proceed start ..."
        )
        val response2 = interceptor.intercept(realIndexChain)
        request.url?.let {
            // report how long this interceptor took; failures are ignored
            runCatching {
                Reporter.report(
                    it.toString(),
                    interceptor.javaClass.name, System.currentTimeMillis() - start
                )
            }
        }
        FusionLog.emit(
            TAG,
            "Chain--- " + interceptor.javaClass.name + " proceed end ,response is null ${response2 == null} ..."
        )
        return response2
    }
}
