/*
 * Background worker that downloads one file into a directory, with the URL, name and hash given as
 * input data. It returns success only if the download finishes, and sets the file's permissions
 * before reporting. On an error it asks for a retry until the attempt limit is passed, then
 * reports the failure with the error message.
 */
package com.didi.tools.ultron.loader.download

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.didi.tools.ultron.loader.SoLoader
import com.didi.tools.ultron.loader.util.reportSoDownload
import logging.Reporter
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DownloadWorker (appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val TAG = Reporter.tag("DownloadWorker")

    /**
     * Attempts numbered 0 to 30 return retry, so the 32nd failing run is the first to return
     * failure.
     */
    private val maxRetryCount = 30

    @SuppressLint("SetWorldReadable")
    override fun doWork(): Result {
        Reporter.getInstance().d(TAG, "doWork: $inputData")
        // A missing key throws here, outside runCatching, so the exception leaves doWork instead
        // of leading to a retry.
        val dir = inputData.getString("dir")!!
        val destinationDir = File(dir)
        val destinationFilename = inputData.getString("filename")!!
        val url = inputData.getString("url")!!
        inputData.getString("md5")!!
        val xxHash = inputData.getString("xxHash")!!
        // Set only after a finished download.
        var endTime = 0L
        val startTime = System.currentTimeMillis()
        return kotlin.runCatching {
            Downloader.download(url, xxHash, destinationDir, destinationFilename)
            endTime = System.currentTimeMillis()
            val file = File(destinationDir, destinationFilename)
            // The owner-only flag is false, so read and execute apply to all users, while write
            // stays owner-only.
            file.setReadable(true, false)
            file.setExecutable(true, false)
            file.setWritable(true)
        }.fold({
            // For example, a start of 1000 and an end of 1250 give 250 ms.
            val costTime = endTime - startTime
            Reporter.getInstance().d("so_download", "filename:" + destinationFilename + ", " +
                    "costTime:" + costTime + " ms, downloadStatus:success, retryCount:" + runAttemptCount +
                    ", info: null")
            reportSoDownload(SoLoader.eventReporter, destinationFilename, costTime, "success", runAttemptCount, null)
            Result.success()
        }, {
            if (runAttemptCount > maxRetryCount) {
                Reporter.getInstance().e("so_download", "filename:" + destinationFilename + ", " +
                        "costTime:0, downloadStatus:fail, retryCount:" + maxRetryCount + ", info: " + (it.message ?: it))
                reportSoDownload(SoLoader.eventReporter, destinationFilename, 0L, "fail", maxRetryCount, it)
                val data = Data.Builder()
                    .put("err", it.message).build()
                Result.failure(data)
            } else {
                Result.retry()
            }
        })
    }
}
