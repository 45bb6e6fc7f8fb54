/*
 * Listeners get each stage of a task by its id; onProgress also carries a chunk of bytes and a
 * progress value.
 */
package tts

/**
 * 播报任务的生命周期：开始、合成进度、结束、出错、被取消后恢复；每个回调带任务 id。
 */
interface TaskLifecycleCallback {
    fun onStart(taskId: Int)

    fun onProgress(taskId: Int, data: ByteArray, progress: Int)

    fun onFinish(taskId: Int)

    fun onError(taskId: Int)

    fun onResume(taskId: Int)
}
