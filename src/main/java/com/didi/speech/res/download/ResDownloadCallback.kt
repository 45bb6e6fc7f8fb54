/*
 * Bridges the listener-based downloader to a suspended caller by resuming the continuation it was
 * given exactly once.
 */
package com.didi.speech.res.download

import app.download2.DownloadListener
import com.xiaoju.speech.download.DownloadError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the waiting download with the saved file's path, or with a [SpeechDownloadException]; only
 * the first outcome counts (each part of a split download may report its own error).
 */
class ResDownloadCallback(private val continuation: Continuation<String>) : DownloadListener {

    /**
     * compareAndSet lets exactly one outcome through, even when success and error arrive on
     * different threads; resuming a continuation a second time would throw an
     * IllegalStateException.
     */
    private val done = AtomicBoolean(false)

    /**
     * Progress is ignored; only how the download ends matters.
     */
    override fun onProgress(total: Long, downloaded: Long) {
    }

    override fun onComplete(path: String, md5: String) {
        if (done.compareAndSet(false, true)) continuation.resume(path)
    }

    override fun onError(e: Exception, error: DownloadError) {
        // The error kind and the cause are wrapped together, so the caller can read downloadError
        // from the exception it catches.
        if (done.compareAndSet(false, true)) continuation.resumeWithException(SpeechDownloadException(error, e))
    }
}
