/*
 * Queues download tasks and runs them itself on a coroutine once the network reports connected but
 * not validated, yet a HEAD request to the check URL still succeeds. downloadIfNeed feeds an
 * unlimited channel, a loop drains it on the IO dispatcher, and failed tasks collect in a
 * synchronized list. Each network state change may retry that list after another HEAD check.
 * initialize must run first, since it sets the lateinit fields.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.WorkManager
import logging.Reporter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object WorkManagerWorkaround : NetworkStateTracker.Listener<NetworkStateTracker.State> {
    private val TAG = Reporter.tag("WorkManagerWorkaround")

    /**
     * Never reset once true; it guards startWorkaroundDownload so the loop starts only when this
     * flips from false.
     */
    private var useWorkaround = false
    private lateinit var workManager: WorkManager
    private lateinit var networkCheckUrl: String

    /**
     * Unlimited capacity, so send never suspends; tasks wait here until the workaround loop runs.
     */
    private val pendingTaskQueue = Channel<Downloader.Task>(Channel.UNLIMITED)

    /**
     * Synchronized because the loop and retryFailedTasks add to it from IO threads.
     */
    private val failedTasks = Collections.synchronizedList(mutableListOf<Downloader.Task>())

    /**
     * Handles one task at a time; receive suspends while the queue is empty, and failures are
     * parked for a later retry.
     */
    private fun startWorkaroundDownload() = GlobalScope.launch {
        Reporter.getInstance().d(TAG, "Start workaround download")

        while (true) {
            val task = pendingTaskQueue.receive()

            withContext(Dispatchers.IO) {
                val result = Downloader.download(task)
                if (result.isFailure) {
                    failedTasks.add(task)
                }
                result
            }
        }
    }

    fun downloadIfNeed(tasks: List<Downloader.Task>): Job = GlobalScope.launch {
        for (task in tasks) {
            pendingTaskQueue.send(task)
        }
    }

    private fun retryFailedTasks() = GlobalScope.launch {
        Reporter.getInstance().d(TAG, "Retry failed tasks")

        // Snapshot then clear, so tasks that fail again are kept for the next state change rather
        // than retried in this pass.
        val copy = failedTasks.toList()
        failedTasks.clear()

        copy.forEach {
            withContext(Dispatchers.IO) {
                val result = Downloader.download(it)
                if (result.isFailure) {
                    failedTasks.add(it)
                }
            }
        }
    }

    fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        this.networkCheckUrl = networkCheckUrl

        try {
            NetworkStateTracker(context).addListener(this)
        } catch (e: Exception) {
            // No need to do anything here
        }
    }

    // A HEAD request to the check URL tells whether the network really reaches the internet
    private suspend fun recheckNetworkValidated() = withContext(Dispatchers.IO) {
        try {
            val url = URL(networkCheckUrl)
            val connection = url.openConnection() as HttpURLConnection

            // Both timeouts are in milliseconds, so 15 seconds each.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.requestMethod = "HEAD"

            // Any response code counts as validated; only an exception gives false.
            connection.connect()

            Reporter.getInstance().d(TAG, "Recheck network state validated=true")
            true
        } catch (e: Exception) {
            Reporter.getInstance().d(TAG, "Recheck network state validated=false")
            false
        }
    }

    override fun onStateChanged(state: NetworkStateTracker.State?) {
        if (state == null) {
            return
        }

        // The two checks are independent, so one state change can both start the loop and retry
        // failures, each after its own HEAD request.
        GlobalScope.launch {
            if (state.isConnected && !state.isValidated) {
                val validated = recheckNetworkValidated()
                if (validated && !useWorkaround) {
                    useWorkaround = true
                    startWorkaroundDownload()
                }
            }

            if (state.isConnected && failedTasks.isNotEmpty()) {
                val validated = recheckNetworkValidated()
                if (validated) {
                    retryFailedTasks()
                }
            }
        }
    }
}
