/*
 * Turns the end of one package download into the caller's result. A response with an error message
 * is logged and reported as failure code -9977. Otherwise the manifest takes the package version
 * and file path, the package is saved, and success is reported with the resolved path. Older
 * versions are removed only after that.
 */
package com.didichuxing.pkg.download.core

import android.text.TextUtils
import com.didichuxing.pkg.download.http.Response
import com.didichuxing.pkg.download.pojo.ManifestBean
import com.didichuxing.pkg.download.pojo.UpdateBean
import listener.DownloadCallback
import logging.DownloadLog
import network.HttpCallback
import java.io.File

class DownloadFinishCallback(
    private val url: String,
    private val callback: DownloadCallback,
    private val pkgManifest: ManifestBean,
    private val pkg: UpdateBean.PkgsBean,
    private val file: File
) : HttpCallback() {

    override fun onHttpFinish(response: Response) {
        if (!TextUtils.isEmpty(response.errorMsg)) {
            DownloadLog.log("DownloadMgr downloadFile下载失败：$url,${response.errorMsg}")
            // isEmpty returned false, so the message is non-null here and the assertion cannot
            // throw.
            callback.onFail(-9977, response.errorMsg!!)
        } else {
            DownloadLog.log("DownloadMgr downloadFile下载成功：$url")
            //下载完成，更新本地数据
            pkgManifest.localVersion = pkg.version
            PkgStore.db().save(pkg)
            pkgManifest.localPath = file.absolutePath
            //回调
            callback.onSuccess(pkgManifest, DownloadMgr.resolvePath(pkgManifest.resource, pkg.type))
            //移除老版本
            DownloadMgr.removeOldVersion(pkgManifest.resource, pkg.type)
        }
    }
}
