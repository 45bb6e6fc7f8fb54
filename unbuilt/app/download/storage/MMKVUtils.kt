/*
 * Keeps download package records (UpdateBean.PkgsBean) in MMKV as Gson JSON strings, each under
 * the bean's own key. initMmkv must run first: it starts MMKV, opens the JSON store, moves records
 * over from the older Parcelable store, then opens the debug store. While a store is still null,
 * the put, remove and clear methods do nothing, and the read methods return null.
 */
package app.download.storage

import android.text.TextUtils

import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

import logging.DownloadLogger

object MMKVUtils {
    private const val TAG = "MMKVUtils"

    private var mmkvPkgJson: MMKV? = null
    var mmkvPkgDebug: MMKV? = null
    //旧的数据结构的存储，内部存的是 data Parcelable
    @Deprecated("由于老的存储Parcelable方式MMKV存在兼容性问题", ReplaceWith(expression = "MMKVUtils#mmkvPkgJson"))
    private var mmkvPkg: MMKV? = null

    /**
     * Returns null on success, or the error's localized message on failure. A failure part way
     * leaves the later stores unopened.
     */
    fun initMmkv() = try {
        MMKV.initialize(DownloadMgr.getApplicationContext())
        mmkvPkgJson = MMKV.mmkvWithID("downloadpkg-json")
        migrateOldPkgs()
        mmkvPkgDebug = MMKV.mmkvWithID("downloadpkg-debug")
        null
    } catch (e: Throwable) {
        e.printStackTrace()
        e.localizedMessage
    }

    /**
     * 兼容老方式
     */
    fun migrateOldPkgs(){
        mmkvPkg = MMKV.mmkvWithID("downloadpkg")
        val keysNew = mmkvPkgJson?.allKeys()
        val keysOld = mmkvPkg?.allKeys()
        // Migrates only when the JSON store has no keys and the old store has some, so running it
        // again after a migration does nothing. The old store is then cleared, including records
        // that failed to decode.
        if (keysNew.isNullOrEmpty() && keysOld?.isNotEmpty() == true){
            keysOld.forEach { key ->
                try {
                    mmkvPkg?.decodeParcelable(key, UpdateBean.PkgsBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    null
                }?.let {
                    putPkg(it)
                    DownloadLogger.log("transfer迁移成功：${it}")
                }
            }
            mmkvPkg?.clearAll()
        }
    }

    fun putPkg(pkgsBean: UpdateBean.PkgsBean) {
        try {
            if (!TextUtils.isEmpty(pkgsBean.key)) {
                // Beans with an empty key are skipped.
                val json = Gson().toJson(pkgsBean) ?: ""
                mmkvPkgJson?.encode(pkgsBean.key, json)
            }
        } catch (e: Exception) {
            DownloadLogger.log("MMKVUtils putPkg 失败：", e)
        }
    }

    fun removePkg(pkgBean: UpdateBean.PkgsBean) {
        //注意： 只清除 mmkvPkgJson ，不清除 mmkvPkgDebug
        if (!TextUtils.isEmpty(pkgBean.key)) {
            mmkvPkgJson?.remove(pkgBean.key)
        }
    }

    fun clearAll() {
        mmkvPkgJson?.clearAll()
        mmkvPkg?.clearAll()
    }

    fun getPkg(key: String): UpdateBean.PkgsBean? {
        try {
            if (!TextUtils.isEmpty(key)) {
                val bean = mmkvPkgJson?.decodeString(key)
                // A missing key gives a null string, which Gson turns into a null bean rather than
                // an exception.
                return Gson().fromJson(bean, UpdateBean.PkgsBean::class.java)
            }
        } catch (e: Exception) {
            DownloadLogger.log("MMKVUtils putPkg getPkg：", e)
        }
        return null
    }

    fun getAllPkg(): HashMap<String, UpdateBean.PkgsBean>? {
        // Null means the store was never opened. Otherwise, entries that fail to read are left
        // out, so the map is empty if none decode.
        val keys = mmkvPkgJson?.allKeys() ?: return null
        val bundlePkgs = HashMap<String, UpdateBean.PkgsBean>()
        try {
            for (key in keys) {
                getPkg(key)?.let {
                    bundlePkgs[key] = it
                }
            }
        } catch (e: Exception) {
            DownloadLogger.log("MMKVUtils getAllPkg 失败：", e)
        }
        return bundlePkgs
    }
}
