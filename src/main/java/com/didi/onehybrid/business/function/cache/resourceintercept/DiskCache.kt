package com.didi.onehybrid.business.function.cache.resourceintercept

import com.peltelin.driver.app.MineTorApplication
import db.Response2
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/** Web resources kept in the app's cache folder, one file a key: mime type, encoding, body. */
object DiskCache {

    private fun file(key: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        return File(File(MineTorApplication.getInstance().cacheDir, "fusion_res"), name)
    }

    /** The kept response of the key, or null when none is kept or it can't be read. */
    fun get(key: String): Response2? {
        val file = file(key)
        if (!file.isFile) return null
        return try {
            DataInputStream(file.inputStream().buffered()).use {
                val mime = it.readUTF()
                val encoding = it.readUTF()
                Response2(mime.ifEmpty { null }, encoding.ifEmpty { null }, ByteArrayInputStream(it.readBytes()))
            }
        } catch (e: IOException) {
            null
        }
    }

    /** Keeps the response's body under the key; the response is left readable. Without a key nothing is kept. */
    fun put(key: String?, response: Response2) {
        if (key.isNullOrEmpty()) return
        val body = response.data?.use { it.readBytes() } ?: return
        response.data = ByteArrayInputStream(body)
        val file = file(key)
        try {
            file.parentFile?.mkdirs()
            DataOutputStream(file.outputStream().buffered()).use {
                it.writeUTF(response.mimeType ?: "")
                it.writeUTF(response.encoding ?: "")
                it.write(body)
            }
        } catch (e: IOException) {
            file.delete()
        }
    }
}
