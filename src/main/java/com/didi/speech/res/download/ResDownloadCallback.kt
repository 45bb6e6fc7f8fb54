package com.didi.speech.res.download

import app.download2.DownloadListener
import com.xiaoju.speech.download.DownloadError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the waiting download with the saved file's path, or with a [SpeechDownloadException].
 */
class ResDownloadCallback(private val continuation: Continuation<String>) : DownloadListener {

    override fun onProgress(total: Long, downloaded: Long) {
    }

    override fun onComplete(path: String, md5: String) {
        continuation.resume(path)
    }

    override fun onError(e: Exception, error: DownloadError) {
        continuation.resumeWithException(SpeechDownloadException(error, e))
    }
}
