/*
 * Runs DownloadWorker under WorkManager against a MockWebServer that serves the same seven-byte
 * payload twice. The local run helper enqueues one request whose input data holds the target
 * directory, file name, URL and expected hash. It then polls the work's state until the work
 * finishes or returns to ENQUEUED after an attempt, which is how a retry shows. Events from
 * SoLoader's reporter are collected so the success report can be checked.
 */
package com.didi.tools.ultron.loader.download

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Data
import com.didi.tools.ultron.loader.EventReporter
import com.didi.tools.ultron.loader.SoLoader
import net.openhft.hashing.LongHashFunction
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** WorkManager runs the library download: a file whose xxHash matches is kept and reported; a mismatch is retried. */
@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {
    @Test
    fun downloadKeepsVerifiedFileAndRetriesOnHashMismatch() {
        val context = RuntimeEnvironment.getApplication()
        val worker = Executors.newSingleThreadExecutor()
        // WorkManager must be initialized by hand in a Robolectric test. One background thread
        // serves as both executors, so the worker runs off the test thread while the polling loop
        // watches it.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        val reports = mutableListOf<Map<String, Any>>()
        // Keeps every reported info map, so the first run can be checked for exactly one report.
        SoLoader.eventReporter = object : EventReporter {
            override fun report(key: String, info: Map<String, Any>) { reports.add(info) }
        }
        // A short payload that begins with the ELF magic bytes.
        val lib = byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 2, 3)
        val server = MockWebServer()
        // Two responses are queued, one per run call; the second run gets the same bytes but is
        // given a hash that does not match them.
        server.enqueue(MockResponse().setBody(Buffer().write(lib)))
        server.enqueue(MockResponse().setBody(Buffer().write(lib)))
        server.start()
        val dir = File(context.filesDir, "so")
        fun run(name: String, hash: String): WorkInfo.State {
            val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java).setInputData(Data.Builder()
                .putString("dir", dir.path).putString("filename", name).putString("url", server.url("/lib/$name").toString())
                .putString("md5", "").putString("xxHash", hash).build()).build()
            WorkManager.getInstance(context).enqueue(request)
            var info: WorkInfo
            var n = 0
            do {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                info = WorkManager.getInstance(context).getWorkInfoById(request.id).get()
            } while (!info.state.isFinished && !(info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) && ++n < 500)
            return info.state
        }
        try {
            // The expected hash is the payload's 64-bit xxHash as lower-case hex without leading
            // zeros, the form Long.toHexString produces. A match should give SUCCEEDED, the same
            // bytes on disk and a single report with downloadStatus success.
            assertEquals(WorkInfo.State.SUCCEEDED, run("libok.so", java.lang.Long.toHexString(LongHashFunction.xx().hashBytes(lib))))
            assertArrayEquals(lib, File(dir, "libok.so").readBytes())
            assertEquals("success", reports.single()["downloadStatus"])

            // A hash that cannot match sends the work back to ENQUEUED for a retry, and no file is
            // left under the requested name.
            assertEquals(WorkInfo.State.ENQUEUED, run("libbad.so", "123abc"))
            assertFalse(File(dir, "libbad.so").exists())
        } finally {
            server.shutdown()
        }
    }
}
