/*
 * Creates named key-value stores backed by either MMKV or SharedPreferences, chosen by the storage
 * engine in a config shared by the whole class. Every getStorage call first makes sure one-time
 * setup has run, building a default config from the app context and API level if initialize was
 * never called. Setup keeps the config and initializes MMKV once.
 */
package storage.kv

import android.os.Build
import com.didi.sdk.business.api.ApiContext
import com.didi.sdk.business.api.ApiSettings
import com.didi.sdk.business.api.InitConfig
import com.didi.sdk.business.api.KVStorageApi
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.tencent.mmkv.MMKV
import fp.Logger2

class KVStorageFactory : StorageFactory {

    override fun getStorage(name: String, systemLog: Boolean): KVStorageApi.KVStorage {
        ensureInit()
        // Only engine value 2 selects MMKV; any other value, including the 1 that the default
        // config picks on API 29 and 30, gets SharedPreferences.
        val storage: KVStorageApi.KVStorage = if (config.storageEngine == 2) {
            val mmkvStorage = MmkvStorage(name, config.context.applicationContext, systemLog)
            Logger2.systemLog.log(TAG, "create MmkvStorage: $name", systemLog)
            mmkvStorage
        } else {
            val spStorage = SharedPreferencesStorage(
                name,
                config.context.applicationContext,
                config.isDebuggable,
                systemLog
            )
            Logger2.systemLog.log(TAG, "create SharedPreferencesStorage: $name", systemLog)
            spStorage
        }

        return storage
    }

    override fun getStorage(name: String): KVStorageApi.KVStorage {
        return getStorage(name, false)
    }

    companion object {

        private const val TAG = "KVStorageFactory"

        @Volatile
        private var initialized = false

        lateinit var config: InitConfig

        /**
         * The volatile flag is read without the lock; if two threads race here, both call
         * initialize, whose lock and second check keep only the first config.
         */
        private fun ensureInit() {
            if (!initialized) {
                initialize(defaultConfig())
            }
        }

        @JvmStatic
        @Synchronized
        fun initialize(config: InitConfig) {
            // The check and the set run under a lock, so only one thread initializes; only the
            // first call's config is meant to stick, and later calls are ignored.
            if (!initialized) {
                this.config = config

                // MMKV is initialized even when the chosen engine is SharedPreferences.
                MMKV.initialize(config.context.applicationContext)
                initialized = true
            }
        }

        @JvmStatic
        fun defaultConfig(): InitConfig {
            val app = ApiContext.get().app
            val isDebuggable = ApiSettings.get().isDebuggable

            // Android 10、11 使用 1（SharedPreferences），其他版本为 2（MMKV）
            val storageEngine = when (Build.VERSION.SDK_INT) {
                29, 30 -> 1 // SharedPreferences
                else -> 2   // MMKV
            }

            return InitConfig(app, isDebuggable, storageEngine, true)
        }
    }

}
