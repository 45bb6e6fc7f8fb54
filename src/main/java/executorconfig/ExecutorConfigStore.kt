/*
 * Reads and writes thread-pool settings in a private SharedPreferences file: core option, sizes,
 * keep-alive time, trace flag, priorities and strategy. saveConfigToSp fetches the values from the
 * Apollo toggle named SP_CONFIG_NAME and stores them, and loadFromSp reads them back later. Both
 * loaders fall back to defaultConfig on an exception, and the Apollo loader also does when the
 * toggle is off.
 */
package executorconfig

import android.content.Context
import com.didichuxing.apollo.sdk.Apollo
import logging.ExecutorLogger

object ExecutorConfigStore {
    /**
     * 获取线程池配置的sp，包括core size和keepalivetime
     */
    fun loadFromSp(context: Context): ExecutorConfig {
        return try {
            val sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            // A key missing from the file yields the same value defaultConfig uses, so a file that
            // was never saved reads as the default config.
            val cpuCoreOpt = sp.getInt(KEY_CPU_CORE_OPT, -1)
            val ioMaxSize = sp.getInt(KEY_IO_MAX_SIZE, 128)
            val cpuCacheSize = sp.getInt(KEY_CPU_CACHE_SIZE, 128)
            val keepAliveTime = sp.getLong(KEY_KEEP_ALIVE_TIME, 15000L)
            val trace = sp.getBoolean(KEY_TRACE, false)
            val cpuPriority = sp.getInt(KEY_CPU_P, -1)
            val ioPriority = sp.getInt(KEY_IO_P, -1)
            val strategy = sp.getInt(KEY_STRATEGY, -1)
            val config = ExecutorConfig(cpuCoreOpt, ioMaxSize, cpuCacheSize, keepAliveTime, trace, cpuPriority, ioPriority, strategy)
            ExecutorLogger.debug("readFromSp: $config")
            config
        } catch (e: Exception) {
            ExecutorLogger.error("getConfigSP failed " + e.message)
            defaultConfig()
        }
    }

    /**
     * Arguments are positional in the same order as in both loaders: -1 for cpuCoreOpt, both
     * priorities and strategy, 128 for both sizes, and trace off.
     */
    fun defaultConfig() = ExecutorConfig(-1, 128, 128, 15000L, false, -1, -1, -1)

    fun saveConfigToSp(context: Context) {
        // The saved values come straight from Apollo, so a disabled toggle or a failed fetch
        // stores the defaults; an exception while writing is not caught here.
        val config = loadFromApollo()
        ExecutorLogger.debug("save to sp : $config")
        val sp = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit()
        sp.putInt(KEY_CPU_CORE_OPT, config.cpuCoreOpt)
        sp.putInt(KEY_IO_MAX_SIZE, config.ioMaxSize)
        sp.putInt(KEY_CPU_CACHE_SIZE, config.cpuCacheSize)
        sp.putLong(KEY_KEEP_ALIVE_TIME, config.keepAliveTime)
        sp.putBoolean(KEY_TRACE, config.trace)
        sp.putInt(KEY_CPU_P, config.cpuPriority)
        sp.putInt(KEY_IO_P, config.ioPriority)
        sp.putInt(KEY_STRATEGY, config.strategy)
        sp.apply()
    }

    fun loadFromApollo(): ExecutorConfig {
        return try {
            val toggle = Apollo.getToggle(SP_CONFIG_NAME)
            if (toggle.allow()) {
                val experiment = toggle.experiment()
                val cpuCoreOpt = experiment.getValue("cpuCoreOpt", -1)
                val ioMaxSize = experiment.getValue("ioMaxSize", 128)
                val cpuCacheSize = experiment.getValue("cpuCacheSize", 128)
                val keepAliveTime = experiment.getValue("keepAliveTime", 15000L)
                // Trace arrives as a number and is turned into a Boolean where only 0 gives false;
                // 1, or a null, gives true.
                val trace = experiment.getValue(KEY_TRACE, 0)
                val cpuPriority = experiment.getValue("cpuPriority", -1)
                val ioPriority = experiment.getValue("ioPriority", -1)
                val strategy = experiment.getValue(KEY_STRATEGY, -1)
                ExecutorConfig(cpuCoreOpt, ioMaxSize, cpuCacheSize, keepAliveTime, trace == null || trace != 0, cpuPriority, ioPriority, strategy)
            } else {
                defaultConfig()
            }
        } catch (e: Exception) {
            ExecutorLogger.error("Apollo getConfig error: " + e.message)
            defaultConfig()
        }
    }

    const val SP_CONFIG_NAME = "the_one_executors_config"
    /**
     * Only cpuCoreOpt, trace and strategy use the same key in the file as in Apollo; the other
     * file keys differ from the Apollo parameter names.
     */
    private const val KEY_CPU_CORE_OPT = "cpuCoreOpt"

    private const val KEY_IO_MAX_SIZE = "io_max_size"
    private const val KEY_CPU_CACHE_SIZE = "cpu_cache_size"
    private const val KEY_KEEP_ALIVE_TIME = "keep_alive_time"
    private const val KEY_CPU_P = "cpu_priority"
    private const val KEY_IO_P = "io_priority"
    private const val KEY_STRATEGY = "strategy"
    private const val KEY_TRACE = "trace"
}
