/*
 * Holds two static push helpers. One merges the current push state's extra parameters into a
 * request parameter map. The other sends a push ticket request while the push connection is up and
 * reports the result to a connection-state callback. The retry path shares two companion fields:
 * the reply handler raises the counter and sets the flag before calling the method again, so the
 * next entry keeps the count instead of resetting it.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson
import kotlin.jvm.JvmStatic
import pushcore.PushManager

class PushFlavorConfig {
    companion object {
        /**
         * With the value 1, a request answered twice with ERROR_INTERNAL is sent at most two
         * times. The first reply raises mRetry from 0 to 1 and retries; the second finds 1 not
         * below 1 and passes 50000 to onError.
         */
        private const val MAX_RETRY = 1

        private const val ERROR_INTERNAL = 50000
        /**
         * Lives in the companion object, so all callers share one count, including attempts that
         * overlap.
         */
        private var mRetry = 0

        /** Set just before a retry re-enters [addPushOnKickOffError]. */
        private var mInRetry = false

        /**
         * Adds the extra parameters of the current push state to [map], if there are any.
         */
        @JvmStatic
        fun appendPushParams(map: MutableMap<String, Any?>): MutableMap<String, Any?> {
            // Any null link in this chain leaves the map unchanged; otherwise the same map
            // instance is filled in place and returned.
            var pushParams = PushManager.getInstance().pushState?.callback?.extraParams
            pushParams?.apply {
                // putAll replaces values for keys already in map with the push state's values.
                if (pushParams.isNotEmpty()) map.putAll(pushParams)
            }
            return map
        }

        /**
         * Requests a new push ticket while the push connection is up; an [ERROR_INTERNAL]
         * reply is retried up to [MAX_RETRY] times. Without a connection the callback gets -1.
         */
        @JvmStatic
        internal fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            // The flag is read and cleared at once, so only the entry right after a retry sees it
            // set, and any later call starts a fresh count.
            val retrying = mInRetry
            mInRetry = false
            // A null push state falls through to the -1 error at the end, the same as a
            // disconnected one.
            PushManager.getInstance().pushState?.apply {
                if (isConnected) {
                    // Reset per fresh attempt; a retry re-enters this method and keeps the count.
                    if (!retrying) mRetry = 0
                    // The q parameter carries a JSON object with the app id and ticket taken from
                    // SpiDepsApi.
                    NetRequestManager.getInstance().request(NetParam.Builder()
                        .setHost(NetRequestManager.getBaseUrl(SpiDepsApi.getHostUrl()))
                        .setPath("/passport/login/v5/pushTicket")
                        .addParam("q",
                            Gson().toJson(mapOf("appid" to SpiDepsApi.getAppId(),
                                "ticket" to SpiDepsApi.getTicket())))
                        .build(),
                        object : NetRequestCallback<BaseNetResponse> {
                            override fun onReceiveResponse(
                                requestId: String?,
                                response: BaseNetResponse
                            ) {
                                // Without a callback the reply is dropped, including
                                // ERROR_INTERNAL, so no retry is made.
                                callback?.let {
                                    when (response.errno) {
                                        0 -> it.onSuccess()
                                        ERROR_INTERNAL -> {
                                            if (mRetry < MAX_RETRY) {
                                                mRetry++
                                                mInRetry = true
                                                // Re-enters with the same callback; if the
                                                // connection has dropped by then, this call ends in
                                                // onError(-1).
                                                addPushOnKickOffError(callback)
                                            } else {
                                                it.onError(response.errno)
                                            }
                                        }
                                        else -> it.onError(response.errno)
                                    }
                                }
                            }

                            override fun onReceiveError(
                                requestId: String?,
                                errorResponse: BaseNetResponse?
                            ) {
                                // Transport failures are reported as -1 and never retried,
                                // whatever errorResponse holds.
                                callback?.let { it.onError(-1) }
                            }
                        })
                    // Returning here makes the -1 fallback below run only when no request was
                    // sent.
                    return
                }
            }
            callback?.let { it.onError(-1) }
        }
    }
}
