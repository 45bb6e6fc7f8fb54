/*
 * Stops DownloadMgr's download handler when the start event fires and ignores stop events.
 */
package com.didichuxing.pkg.download.core

class DownloadMgrListener : ShootFragment.DownloadListener {

    override fun onStart() {
        DownloadMgr.downloadHandler.onStop()
    }

    override fun onStop() {

    }
}
