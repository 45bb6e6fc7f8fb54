/*
 * Remembers the application context on the first init and logs once; later calls do nothing.
 */
package com.peltelin.driver.app.third.im

import android.content.Context
import com.didi.sdk.business.api.AppLogger

/**
 * Starts the in-app chat for the home page once per process.
 */
object ImInitHelper {

    private const val TAG = "ImInitHelper"

    @Volatile
    private var appContext: Context? = null

    fun init(context: Context) {
        if (appContext == null) {
            // Stores the application context rather than the given one, so no activity is held.
            appContext = context.applicationContext
            AppLogger.getInstance().info(TAG, "im init")
        }
    }
}
