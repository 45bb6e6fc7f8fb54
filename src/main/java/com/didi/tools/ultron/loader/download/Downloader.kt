/*
 * The Task overload wraps the throwing overload in runCatching, so callers can choose between a
 * Result and an IOException. The file is first written whole to a .tmp file in the destination
 * folder, and only a matching hash lets it take the target name, so a partial or mismatched
 * download never sits under the final name.
 */
package com.didi.tools.ultron.loader.download

import net.openhft.hashing.LongHashFunction
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 下载动态库文件：先写临时文件，xxHash（XXH64，十六进制）与期望值一致才改名为目标文件。
 */
internal object Downloader {
    /**
     * One client is created on first use and shared by every download.
     */
    private val client by lazy { OkHttpClient() }

    /** One library file to fetch: where from, its expected xxHash, and where it goes. */
    data class Task(val url: String, val xxHash: String, val destinationDir: File, val destinationFilename: String)

    /** Downloads the task's file; the failure, if any, is held in the result. */
    @JvmStatic
    fun download(task: Task): Result<Unit> = runCatching {
        download(task.url, task.xxHash, task.destinationDir, task.destinationFilename)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun download(url: String, xxHash: String, destinationDir: File, destinationFilename: String) {
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            throw IOException("cannot create $destinationDir")
        }
        // A leftover .tmp file from an earlier attempt is overwritten, because outputStream
        // truncates it.
        val temp = File(destinationDir, "$destinationFilename.tmp")
        // execute blocks, so this must run off the main thread; use closes the response on every
        // path, including a throw.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("download failed: HTTP ${response.code()} $url")
            }
            body.byteStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
        }
        // The whole file is read into memory to hash it. toHexString gives lowercase output
        // without leading zeros; for example, 0x00ab gives ab.
        val actual = java.lang.Long.toHexString(LongHashFunction.xx().hashBytes(temp.readBytes()))
        // The expected value is normalised the same way: leading zeros are trimmed, an all-zero
        // value becomes 0, and case is ignored. For example, an expected 00FF1 matches an actual
        // ff1.
        if (!actual.equals(xxHash.trimStart('0').ifEmpty { "0" }, ignoreCase = true)) {
            temp.delete()
            throw IOException("xxHash mismatch for $destinationFilename: $actual")
        }
        val target = File(destinationDir, destinationFilename)
        // An existing target is removed first, because renameTo can fail when the destination
        // already exists.
        if (target.exists()) target.delete()
        if (!temp.renameTo(target)) {
            throw IOException("cannot move $temp to $target")
        }
    }
}
