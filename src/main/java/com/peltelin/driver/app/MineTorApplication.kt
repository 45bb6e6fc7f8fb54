/*
 * Keeps the process-wide application in a static field, together with a cached ContextWrapper that
 * answers runtime questions. The started flag links onCreate and onTerminate, so a terminate
 * dispatch only follows a start-up that actually ran. getApplicationContext rebuilds its wrapper
 * whenever the stored one wraps a different application object.
 */
package com.peltelin.driver.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import app.config8.DriverLifecycleDispatcher
import com.didi.sdk.business.api.LifecycleContext
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.map.MapInitHelper
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil
import driver.cityupdate.CityUpdateConfig
import fusion.setup.FusionInitializer

/**
 * The driver app's application. [getInstance] is the process-wide application;
 * [getApplicationContext] wraps it with the app's runtime facts (debug build, main process,
 * foreground, version).
 *
 * The start-up work (log and map SDKs, then every registered ApplicationLifecycleListener through
 * [DriverLifecycleDispatcher]) runs once the driver has agreed to the privacy agreement; until
 * then onCreate does nothing more, and LauncherActivity calls onCreate again after the agreement.
 */
class MineTorApplication : Application() {

    /**
     * Never reset once set, so start-up runs at most once per process.
     */
    private var started = false

    init {
        // Set at construction, so getInstance works before onCreate has run.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A second call returns here at once. Without the signed agreement the method also returns
        // here, leaving started false so a later call can still start up.
        if (started || !PrivacyPermisSpUtil.getInstance().isPrivacySignedInMainProcess()) {
            return
        }
        // Set before the init calls, so a call that re-enters onCreate during them doesn't run
        // them again; an init that throws still leaves it true.
        started = true
        LogInitHelper.init(this)
        MapInitHelper.init(this)
        CityUpdateConfig.init(this)
        FusionInitializer.init(this)
        // Dispatched by name and last, so listeners run after log, map, city update and fusion are
        // set up.
        DriverLifecycleDispatcher.getInstance().dispatch("onCreate", LifecycleContext(this))
    }

    override fun onTerminate() {
        // Only a started app dispatches onTerminate, so listeners never hear it without an earlier
        // onCreate.
        if (started) {
            DriverLifecycleDispatcher.getInstance().dispatch("onTerminate", LifecycleContext(this))
        }
        super.onTerminate()
    }

    /**
     * The application context with the app's runtime facts.
     */
    class AppContext(base: Context) : ContextWrapper(base) {

        /**
         * Masks the manifest flag bits; any nonzero result means the build is debuggable.
         */
        fun isDebuggable(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /**
         * The main process is named after the package, and a null process name counts as not main.
         */
        fun isMainProcess(): Boolean = packageName == currentProcessName()

        /**
         * True while one of the app's screens is visible to the user.
         */
        fun isRunningInForeground(): Boolean {
            val info = ActivityManager.RunningAppProcessInfo()
            // Fills info with this process's importance. Both foreground and visible count, so a
            // screen that is only partly covered still counts as foreground.
            ActivityManager.getMyMemoryState(info)
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }

        fun getVersionName(): String = try {
            // A null versionName and an unknown package both give an empty string.
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        private fun currentProcessName(): String? {
            // From Android P the name comes straight from Application. Earlier versions find it by
            // matching this pid in the running process list, and a missing service, a null list or
            // no match gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
            val pid = Process.myPid()
            return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }
    }

    companion object {
        private var instance: MineTorApplication? = null
        private var appContext: AppContext? = null

        /**
         * Throws IllegalStateException until the constructor has run.
         */
        @JvmStatic
        fun getInstance(): MineTorApplication =
            instance ?: throw IllegalStateException("MineTorApplication is not created yet")

        /**
         * The application context of [getInstance], with isDebuggable, isMainProcess,
         * isRunningInForeground and getVersionName.
         */
        @JvmStatic
        fun getApplicationContext(): AppContext {
            val app = getInstance()
            val current = appContext
            // Identity comparison: the cached wrapper is reused only if it wraps this very
            // application object, and otherwise a new one replaces it.
            if (current != null && current.baseContext === app) {
                return current
            }
            return AppContext(app).also { appContext = it }
        }
    }
}
