/*
 * A Runnable that, when run, downloads one resource of the given type through DownloadMgr.
 */
package com.didichuxing.pkg.download.core

class DownloadTask(private val resource: String, private val type: String) : Runnable {

    override fun run() {
        DownloadMgr.downloadFile(resource, type)
    }

}
