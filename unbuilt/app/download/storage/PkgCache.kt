/*
 * Maps update package entries to files under two app-specific directories, a final cache and a
 * temporary one. Each directory path is resolved once from the DownloadMgr context and kept in a
 * field. Entries with a non-empty type are nested under a type subdirectory and then the key, and
 * the downloaded archive sits inside the temporary entry path as pkgs.zip. No directories are
 * created here.
 */
package app.download.storage

import android.content.Context
import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import java.io.File

/**
 * 下载文件缓存
 */
object PkgCache {
    /**
     * Empty means not yet resolved; getCacheDir fills it on the first call, and later calls return
     * the stored path even if a different context is passed.
     */
    private var sCacheDir: String = ""
    private var sTempCacheDir: String = ""

    internal fun getPkgsZip(pkgsBean: UpdateBean.PkgsBean): File {
        return File(getTempPkgFile(pkgsBean), "pkgs.zip")
    }


    /**
     * 获取更新包文件
     */
    fun getPkgFile(dataBean: UpdateBean.PkgsBean): File {
        // Example: type "h5" and key "home" give <cacheDir>/h5/home, while an empty type gives
        // <cacheDir>/home.
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getCacheFile(dataBean.key)
        }
    }

    internal fun getTempPkgFile(dataBean: UpdateBean.PkgsBean): File {
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getTempCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getTempCacheFile(dataBean.key)
        }
    }


    private fun getCacheFile(pkgPath: String): File {
        return File(getCacheDir(DownloadMgr.context), pkgPath)
    }

    private fun getTempCacheFile(pkgPath: String): File {
        return File(
            getTempCacheDir(DownloadMgr.context),
            pkgPath
        )
    }

    internal fun getTempCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sTempCacheDir)) {
            // Falls back to internal files storage when getExternalFilesDir returns null, for
            // example when external storage is unavailable.
            var parent = context.getExternalFilesDir("pkgsdownload_temp")
            if (parent == null) {
                parent = File(context.filesDir, "pkgsdownload_temp")
            }
            sTempCacheDir = parent.absolutePath
        }
        return sTempCacheDir
    }

    /**
     * Get the package cache directory. Priority is external storage, otherwise the internal directory.
     */
    internal fun getCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sCacheDir)) {
            var parent = context.getExternalFilesDir("pkgdownload")
            if (parent == null) {
                parent = File(context.filesDir, "pkgdownload")
            }
            sCacheDir = parent.absolutePath
        }
        return sCacheDir
    }
}
