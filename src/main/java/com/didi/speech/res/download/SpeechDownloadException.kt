package com.didi.speech.res.download

import com.xiaoju.speech.download.DownloadError

/** A failed resource download, with its kind. */
class SpeechDownloadException(val downloadError: DownloadError, cause: Throwable?) :
    Exception(downloadError.name + (cause?.message?.let { ": $it" } ?: ""), cause)
