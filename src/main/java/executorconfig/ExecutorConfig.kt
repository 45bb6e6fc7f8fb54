package executorconfig

/**
 * Settings of the app's shared executors: CPU core option, IO pool and CPU cache sizes, idle keep-alive (ms),
 * tracing, thread priorities and pool strategy (-1: the executors' own default).
 */
data class ExecutorConfig(
    val cpuCoreOpt: Int,
    val ioMaxSize: Int,
    val cpuCacheSize: Int,
    val keepAliveTime: Long,
    val trace: Boolean,
    val cpuPriority: Int,
    val ioPriority: Int,
    val strategy: Int
)
