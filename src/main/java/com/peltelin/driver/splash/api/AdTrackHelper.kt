/*
 * Fires each tracking URL as its own asynchronous GET on a shared OkHttp client, without waiting
 * for or returning any result.
 */
package com.peltelin.driver.splash.api

import com.didi.sdk.business.api.AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Calls an ad's tracking addresses (show, click, close) with a GET each; a failed call is only
 * logged.
 */
object AdTrackHelper {

    private const val TAG = "AdTrackHelper"
    private val client = OkHttpClient()

    fun reportTracks(tracks: List<String>?) {
        tracks?.forEach { url ->
            val request = try {
                Request.Builder().url(url).get().build()
            } catch (e: IllegalArgumentException) {
                AppLogger.getInstance().info(TAG, "bad track url $url")
                return@forEach
            }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.getInstance().info(TAG, "track failed $url: ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is unused, but the response is closed so its connection is
                    // released.
                    response.close()
                }
            })
        }
    }
}
