/*
 * Downloads the speech resource packages listed by DownloadResConfig, unzips them under a storage
 * directory and records each new path and version through SpeechResSP. Control runs from a
 * startDownloadRes overload, which launches a coroutine on the class's thread pool, into
 * downloadRes. That method filters the configured models, needDownload compares each one with its
 * stored record, download fetches the zip with retries, unzipRes extracts it and updateCache saves
 * the record, and deleteOldRes removes the previous version's directory. initialize must run
 * first, because rootDir, context and downloadingMap are lateinit. downloadingMap, keyed by
 * resType, skips a model whose type is already being downloaded.
 */
package com.didi.speech.res.download

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.analytics.FileUtils
import analytics.JsonUtils
import analytics.VersionUtil
import app.analytics.ZipUtils
import app.download2.DownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.SpeechSaveRes
import com.didi.speech.res.store.TTSRes
import com.xiaoju.speech.download.DownloadError
import cw.DownloadResConfig
import restype.ResTypeChecker
import report.ResStatusReporter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.HashMap
import java.util.concurrent.ExecutorService
import kotlin.coroutines.suspendCoroutine

class SpeechResDownloadManager private constructor() {

    /**
     * Created on first use, by either startDownloadRes overload; both dispatch their coroutine
     * onto this executor.
     */
    private val threadPool: ExecutorService by lazy {
        ThreadPoolFactory()
    }

    private lateinit var rootDir: String

    private lateinit var context: Context

    /**
     * Maps resType to an in-progress flag. The flag is set true before a download and false after
     * the unzip step, and a missing key counts as not downloading.
     */
    private lateinit var downloadingMap: HashMap<String, Boolean>

    /**
     * Without this call, the first access to rootDir, context or downloadingMap throws
     * UninitializedPropertyAccessException.
     */
    fun initialize(context: Context) {
        this.context = context
        rootDir = FileUtils.getStoragePath(context, "speech_res")
        downloadingMap = HashMap()
        VersionUtil.info("download dir:" + rootDir)
    }

    fun startDownloadRes() {
        VersionUtil.info("start download while app launch")
        // The handler logs any uncaught throwable from the launched coroutine instead of leaving
        // it to the default handler.
        GlobalScope.launch(
            threadPool.asCoroutineDispatcher() + CoroutineExceptionHandler { _, throwable ->
                VersionUtil.error(Log.getStackTraceString(throwable))
            }
        ) {
            // With mode 1 and downloadAll true, every config entry whose mode is 0 or 1 is
            // considered, whatever its resType.
            downloadRes(downloadMode = 1, downloadAll = true)
        }
    }

    fun startDownloadRes(resType: String) {
        VersionUtil.info("start download by lazy")
        GlobalScope.launch(
            threadPool.asCoroutineDispatcher() + CoroutineExceptionHandler { _, throwable ->
                VersionUtil.error(Log.getStackTraceString(throwable))
            }
        ) {
            // With mode 2 and downloadAll left false, only the entry whose resType equals the
            // argument and whose mode is 0 or 2 is considered.
            downloadRes(resType, 2)
        }
    }

    // Runs the block up to maxCount times, waiting interval ms after each failed attempt;
    // the last attempt lets its exception through.
    private suspend fun <T> retryDownloadCoroutine(
        maxCount: Int = 3,
        interval: Long = 5000L,
        block: suspend () -> T
    ): T {
        // With the defaults, the loop covers attempts 1 and 2 and the final call is attempt 3.
        // Three failures therefore give two 5000 ms waits and then the exception. With maxCount 1
        // the loop is empty and a single attempt runs.
        for (i in 0 until maxCount - 1) {
            try {
                return block()
            } catch (e: Exception) {
                VersionUtil.error("download count " + (i + 1) + ", download fail: " + e.message)
                delay(interval)
            }
        }
        return block()
    }

    private suspend fun downloadFile(url: String, saveFile: File, md5: String): String {
        // The coroutine stays suspended until ResDownloadCallback resumes this continuation; the
        // resumed string becomes filePath in download.
        return suspendCoroutine {
            DownloadManager(context).download(
                url,
                saveFile,
                md5,
                ResDownloadCallback(it)
            )
        }
    }


    private suspend fun download(model: DownloadModel) {
        if (isDownloading(model)) {
            VersionUtil.info("${model.resType}: downloading, version:${model.version}")
            return
        }

        // Cleared again only after unzipRes returns.
        setDownloading(model, true)

        // Stays empty if every attempt fails, which makes unzipRes return at once.
        var filePath = ""
        // For resType "tts_a" and version 5 this is rootDir/tts_a_5.zip.
        val saveFile = File(rootDir, model.resType + "_" + model.version + ".zip")

        val startTime = System.currentTimeMillis()

        try {
            retryDownloadCoroutine {
                filePath = downloadFile(model.url, saveFile, model.md5)
            }
        } catch (e: SpeechDownloadException) {
            VersionUtil.error("${model.resType}: download error, version:${model.version}, errorMsg:${Log.getStackTraceString(e)}")
            ResStatusReporter.instance.report(
                model.resType,
                model.version,
                e.downloadError.code
            )
        } catch (e: Exception) {
            VersionUtil.error("${model.resType}: download error, version:${model.version}, errorMsg:${Log.getStackTraceString(e)}")
        }

        val endTime = System.currentTimeMillis()

        VersionUtil.info("${model.resType}: download finish, version:${model.version}, cost:${endTime - startTime}")

        unzipRes(model, filePath)

        setDownloading(model, false)
    }

    private suspend fun downloadRes(
        resType: String = "",
        downloadMode: Int,
        downloadAll: Boolean = false
    ) {
        VersionUtil.info("res type:$resType, download mode:$downloadMode, download all:$downloadAll")
        // download suspends until its model finishes, so the models are handled one after another
        // within this coroutine.
        val downloadResList = DownloadResConfig.fetchDownloadModels()
        downloadResList.forEach { model ->
            VersionUtil.info("${model.resType}: download mode config:${model.mode}, download mode:$downloadMode")
            // mode 0 in the config matches every download mode
            if (model.mode != 0 && model.mode != downloadMode) {
                return@forEach
            }
            // With the default empty resType and downloadAll false, only models whose resType is
            // also empty pass this check.
            if (resType != model.resType && !downloadAll) {
                VersionUtil.info("${model.resType}: no need download, version:${model.version}")
                return@forEach
            }
            if (needDownload(model)) {
                VersionUtil.info("${model.resType}: need download, version:${model.version}")
                download(model)
            } else {
                VersionUtil.info("${model.resType}: no new version, version:${model.version}")
            }
            // Runs whether or not a download happened, so an oldPath left by an earlier run still
            // gets cleaned up.
            deleteOldRes(
                model
            )
        }
    }

    private fun isDownloading(model: DownloadModel): Boolean {
        // The inner return hands back the stored flag, and an absent key falls through to false.
        return downloadingMap[model.resType]?.run { return this } ?: false
    }

    private fun setDownloading(model: DownloadModel, value: Boolean) {
        downloadingMap[model.resType] = value
    }

    private fun unzipRes(model: DownloadModel, filePath: String) {
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        val startTime = System.currentTimeMillis()

        // Matches the zip name without its extension, for example rootDir/tts_a_5.
        val unzipDir = File(rootDir, model.resType + "_" + model.version).absolutePath

        VersionUtil.info("${model.resType}: uncompress start, version:${model.version}, dir:$unzipDir")

        val result = ZipUtils.unzip(filePath, unzipDir)

        val unzipEnd = System.currentTimeMillis()

        if (result) {
            VersionUtil.info("${model.resType}: uncompress success, version:${model.version}, cost:${unzipEnd - startTime}")
            updateCache(model, unzipDir)

            val cacheEnd = System.currentTimeMillis()
            VersionUtil.info("${model.resType}: update cache, version:${model.version}, cost:${cacheEnd - unzipEnd}")

            // The zip is deleted only after a successful unzip, and code 0 is reported. On failure
            // the zip stays in rootDir and COMPRESS_ERROR is reported.
            FileUtils.deleteRecursively(filePath)
            ResStatusReporter.instance.report(model.resType, model.version, 0)
        } else {
            VersionUtil.info("${model.resType}: uncompress fail, version:${model.version}, cost:${unzipEnd - startTime}")
            ResStatusReporter.instance.report(
                model.resType,
                model.version,
                DownloadError.COMPRESS_ERROR.code
            )
        }

        val finishTime = System.currentTimeMillis()
        VersionUtil.info("${model.resType}: uncompress finish, version:${model.version}, cost:${finishTime - startTime}")
    }

    private fun updateCache(model: DownloadModel, resRootPath: String) {
        // The TTS and assistant branches differ only in record type. Any other type gets no
        // record, so needDownload later compares it against a default SpeechSaveRes.
        if (ResTypeChecker.isTtsType(model.resType)) {
            SpeechResSP.instance.run {
                val localObj = getTtsRes(model.resType)
                // Points at model.resName inside the unzip directory, for example
                // rootDir/tts_a_5/<resName>.
                val path = resRootPath + File.separator + model.resName
                // modelInfo is parsed into the record, with a default record used when parsing
                // yields null. path, oldPath, version and sdkVersion then overwrite whatever the
                // JSON held.
                val res = JsonUtils.fromJson(
                    model.modelInfo,
                    TTSRes::class.java
                ) ?: TTSRes()
                res.path = path
                // Keeps the path of the version being replaced so deleteOldRes can remove it.
                res.oldPath = localObj.path
                res.version = model.version
                // Same value as currentSDK in needDownload, so a freshly saved record never counts
                // as coming from a newer SDK.
                res.sdkVersion = 100
                saveTtsRes(model.resType, res)
            }

        } else if (ResTypeChecker.isAssistantType(model.resType)) {
            SpeechResSP.instance.run {
                val localObj = getAssistantRes(model.resType)
                val path = resRootPath + File.separator + model.resName
                val res = JsonUtils.fromJson(
                    model.modelInfo,
                    AssistantRes::class.java
                ) ?: AssistantRes()
                res.path = path
                res.oldPath = localObj.path
                res.version = model.version
                res.sdkVersion = 100
                saveAssistantRes(model.resType, res)
            }
        }
        VersionUtil.info("${model.resType}: update cache finish, version:${model.version}")
    }

    private fun deleteOldRes(model: DownloadModel) {
        val res = if (ResTypeChecker.isTtsType(model.resType)) {
            SpeechResSP.instance.getTtsRes(model.resType)
        } else if (ResTypeChecker.isAssistantType(model.resType)) {
            SpeechResSP.instance.getAssistantRes(model.resType)
        } else {
            SpeechSaveRes()
        }
        val oldPath = res.oldPath
        val currentPath = res.path
        VersionUtil.info("${model.resType}: ready delete old res:$oldPath")
        // oldPath is only acted on when it contains rootDir as a substring and differs from the
        // current path. Because a path is unzipDir plus resName, its parent is the whole previous
        // unzip directory, which gets removed.
        if (oldPath.contains(rootDir) && oldPath != currentPath) {
            val oldFile = File(oldPath)
            val parentFile = oldFile.parentFile
            if (parentFile != null && parentFile.exists()) {
                FileUtils.deleteRecursively(parentFile)
                VersionUtil.info("${model.resType}: delete old res:${parentFile}")
            } else {
                VersionUtil.info("${model.resType}: delete old res not exists:$parentFile")
            }
        } else {
            VersionUtil.info("${model.resType}: need not delete old res:$oldPath")
        }
    }

    // Downloads when the SDK meets the config's minimum and the config has a newer version,
    // the local copy came from a newer SDK, or the local file is missing.
    private fun needDownload(model: DownloadModel): Boolean {
        var localResProtocol = SpeechSaveRes()
        if (ResTypeChecker.isTtsType(model.resType)) {
            localResProtocol = SpeechResSP.instance.getTtsRes(model.resType)
        } else if (ResTypeChecker.isAssistantType(model.resType)) {
            localResProtocol = SpeechResSP.instance.getAssistantRes(model.resType)
        }
        val currentSDK = 100
        val minSDK = model.minSDK
        val sdkVersionOK = currentSDK >= minSDK
        // Example: a local record with sdkVersion 120 and version 7, against config version 6,
        // gives true, so the older config version is fetched.
        val sdkDown =
            currentSDK < localResProtocol.sdkVersion && model.version < localResProtocol.version
        val newVersion = model.version > localResProtocol.version
        val isFileExists =
            !TextUtils.isEmpty(localResProtocol.path) && File(localResProtocol.path).exists()
        VersionUtil.info(
            model.resType + ": check need download, version:"
                    + model.version + ", local version:"
                    + localResProtocol.version + ", local sdkVersion:"
                    + localResProtocol.sdkVersion + ", local path:"
                    + localResProtocol.path + ", sdkVersion:"
                    + currentSDK
                    + ", config minSDK:"
                    + model.minSDK
                    + ", sdkVersionMatch:"
                    + sdkVersionOK
                    + ", hasNewVersion:"
                    + newVersion
                    + ", isSDKDowngrade:"
                    + sdkDown
                    + ", isFileExists:"
                    + isFileExists
        )
        // Example: minSDK 90 with config and local version both 5 and the file present gives
        // false, and true once the file is gone. A minSDK of 110 blocks any download at all.
        return sdkVersionOK && (newVersion || sdkDown || !isFileExists)
    }

    companion object {
        /**
         * Lazily created single instance; the constructor is private, so this is the only way to
         * obtain one.
         */
        val instance: SpeechResDownloadManager by lazy { SpeechResDownloadManager() }
    }

}
