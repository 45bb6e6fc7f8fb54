/*
 * Exposes app information, context, pages, dialogs, key-value storage and logging as static calls,
 * each of which fetches a provider singleton through getInstance() and forwards to it. The
 * companion keeps no state of its own, so every result is whatever the provider returns at call
 * time. Some pairs reach similar data through different providers, such as getTopActivity and
 * getCurrentActivity.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppEventApi
import com.didi.sdk.business.api.AppEventServiceProvider
import com.didi.sdk.business.api.AppInfoServiceProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ContextServiceProvider
import com.didi.sdk.business.api.DialogServiceLoader
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.KVStorageApi
import com.didi.sdk.business.api.PageServiceProvider
import com.didi.sdk.business.api.StorageFactory

/**
 * Static access to app-level information, pages, dialogs, storage and logging.
 */
class AppTools {

    companion object {

        @JvmStatic
        fun getPackageName(): String {
            return AppInfoServiceProvider.getInstance().packageName
        }

        @JvmStatic
        fun getApplication(): Application {
            return ContextServiceProvider.getInstance().getApp()
        }

        @JvmStatic
        fun addListener(listener: AppEventApi.Listener) {
            AppEventServiceProvider.getInstance().addListener(listener)
        }

        @JvmStatic
        fun getInnerLauncherActivityClass(): Class<out Activity> {
            return PageServiceProvider.getInstance().getInnerLauncherPageClz()
        }

        @JvmStatic
        fun getAppName(): String {
            return AppInfoServiceProvider.getInstance().getAppName()
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            return AppInfoServiceProvider.getInstance().isDebuggable
        }

        /**
         * Nullable and taken from ContextServiceProvider, whereas getCurrentActivity asks
         * PageServiceProvider, so the two may differ.
         */
        @JvmStatic
        fun getTopActivity(): FragmentActivity? {
            return ContextServiceProvider.getInstance().getTopActivity()
        }

        @JvmStatic
        fun getAppContext(): Context {
            return ContextServiceProvider.getInstance().appContext
        }

        /** The tools as one object, for callers that reach them through `AppTools.impl`. */
        @JvmStatic
        val impl: Companion
            get() = this

        /**
         * Returns exactly what getAppContext returns, under a second name.
         */
        @JvmStatic
        fun getContext(): Context = getAppContext()

        @JvmStatic
        fun getVersionCode(): Int {
            return AppInfoServiceProvider.getInstance().getVersionCode()
        }

        /**
         * Uses getLauncherPageClz, a different provider method from
         * getInnerLauncherActivityClass's getInnerLauncherPageClz.
         */
        @JvmStatic
        fun getLauncherActivityClass(): Class<out Activity> {
            return PageServiceProvider.getInstance().getLauncherPageClz()
        }

        // The throwable is accepted but only the message is passed on.
        @JvmStatic
        @JvmOverloads
        fun logInfo(msg: String?, throwable: Throwable? = null) {
            AppLogger.l().info(msg)
        }

        /**
         * A null from the loader is passed through unchanged, so callers must handle a missing
         * dialog.
         */
        @JvmStatic
        fun createDialogFragment(context: Context, dialogInfo: DialogServiceProvider.DialogInfo): DialogFragment? {
            return DialogServiceLoader.getInstance().createDialog(context, dialogInfo)
        }

        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            AppLogger.l().error(msg, throwable)
        }

        @JvmStatic
        fun getCurrentActivity(): FragmentActivity? {
            return PageServiceProvider.getInstance().getCurrentActivity()
        }

        /**
         * The storage is looked up by name on every call; a null result is returned as is.
         */
        @JvmStatic
        fun getServiceByName(name: String): KVStorageApi.Storage? {
            return StorageFactory.getInstance().getStorage(name)
        }

    }

}
