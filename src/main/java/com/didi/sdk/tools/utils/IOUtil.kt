/*
 * Groups file, stream and content-URI helpers: text is read from a path into a trimmed string,
 * streams are copied in 8 KB chunks, and byte arrays or input streams are written to files by way
 * of copyStream. Several helpers turn failures into null or false instead of throwing, so callers
 * must check the return value. deleteFilesMatching walks a directory tree depth-first and lets a
 * caller-supplied predicate on each regular file's last-modified time decide what is deleted;
 * directories are never handed to the predicate.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import kotlin.jvm.JvmStatic


/**
 * 关闭
 * 注：必须为可关闭资源[Closeable] 否则不予执行关闭操作
 */
public fun Closeable?.closeQuietly(): Closeable? {
    // Returns the receiver even after closing it, so calls can be chained; a null receiver is
    // returned unchanged and nothing is closed.
    this?.let {
        // 忽略关闭时的异常
        runCatching { it.close() }
    }
    return this
}


/**
 * 包含文件系统读写操作相关的工具方法
 *
 */
class IOUtil {

    companion object IOUtilCompanion {

        @JvmStatic
        fun getFileName(context: Context, uri: Uri): String? {
            // A file URI already carries its path, so no provider query is made for it.
            if (uri.scheme == "file") {
                return uri.path
            }
            var result: String? = null
            // Every other scheme goes through the content resolver; a null cursor leaves result as
            // null.
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.takeIf { it.moveToFirst() }?.apply {
                try {
                    // The path column is looked up by name, as the column order comes from the
                    // provider. A cursor with no rows is never closed here and the method returns
                    // null.
                    val index = getColumnIndex(MediaStore.MediaColumns.DATA)
                    result = if (index >= 0) getString(index) else null
                } finally {
                    close()
                }
            }
            return result
        }

        private fun readText(reader: Reader): String? {
            // Chars are appended in chunks of up to 1024 until read returns -1; the reader is left
            // open here, and readTextClosing is the caller that closes it.
            val buffer = CharArray(1024)
            val out = StringWriter()
            while (true) {
                val len = reader.read(buffer); if (len == -1) break
                out.write(buffer, 0, len)
            }
            return out.toString()
        }

        @JvmStatic
        fun readFileText(path: String): String? {
            return try {
                // Any failure, including a missing file, yields null rather than an exception;
                // surrounding whitespace is trimmed, so a file holding only a newline gives an
                // empty string.
                readTextClosing(FileReader(path))?.trim()
            } catch (t: Throwable) {
                null
            }
        }

        private fun readTextClosing(reader: Reader): String? {
            // use closes the reader even if reading throws, and that exception then reaches
            // readFileText's catch.
            reader.use {
                return readText(reader)
            }
        }

        @JvmStatic
        fun copyStream(`in`: InputStream, out: OutputStream): Int {
            // Returns the number of bytes copied: a 20000-byte stream returns 20000 however the
            // reads split it, at most 8192 bytes per read.
            var totalRead = 0
            val buffer = ByteArray(8192)
            try {
                while (true) {
                    val read = `in`.read(buffer); if (read == -1) {
                    break
                }
                    totalRead += read
                    out.write(buffer, 0, read)
                }
                return totalRead
            } finally {
                // Output is flushed even when a read or write throws, but neither stream is closed
                // here; callers own both.
                out.flush()
            }
        }
    }

    class FileOps {
        companion object FileCompanion {
            @JvmStatic
            fun writeBytes(bytes: ByteArray?, fileName: String?): Boolean {
                // Delegates to writeStreamToFile, so the result is true only when the whole copy
                // finished.
                return writeStreamToFile(ByteArrayInputStream(bytes), fileName)
            }

            @JvmStatic
            fun deleteFilesMatching(file: File?, acceptAction: (time: Long) -> Boolean) {
                when {
                    // Null and missing files are ignored; listFiles returns null on an I/O error,
                    // in which case that directory is skipped.
                    file == null || !file.exists() -> return
                    file.isDirectory -> file.listFiles()?.let { files ->
                        for (f in files) {
                            deleteFilesMatching(f, acceptAction)
                        }
                    }
                    else -> deleteIfAccepted(file, acceptAction)
                }
            }

            @JvmStatic
            fun writeStreamToFile(stream: InputStream?, fileName: String?): Boolean {
                // result is set only after copyStream returns, so an exception during the copy
                // gives false even though the file may already exist partly written.
                var result = false
                if (stream != null && fileName != null) {
                    runCatching {
                        FileOutputStream(fileName).use {
                            copyStream(stream, it)
                            result = true
                        }
                    }
                }
                return result
            }

            @JvmStatic
            private fun deleteIfAccepted(file: File, acceptAction: (time: Long) -> Boolean) {
                // The predicate gets lastModified in milliseconds since the epoch, which is 0 when
                // the time cannot be read; the result of delete is ignored.
                if (file.exists() && acceptAction(file.lastModified())) {
                    file.delete()
                }
            }

            @JvmStatic
            fun writeBytesToUri(uri: Uri, data: ByteArray?) {
                // Only the URI's path is used, so the data always goes to a local file path
                // whatever the scheme.
                val path = uri.path
                var out: OutputStream? = null
                try {
                    out = BufferedOutputStream(FileOutputStream(path))
                    out.write(data)
                    out.flush()
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    class ContentStream {
        companion object ContentStreamCompanion {
            @JvmStatic
            fun openInputStream(context: Context, uri: Uri): InputStream? {
                var `is`: InputStream? = null
                try {
                    // A missing target gives null; other exceptions from the resolver still
                    // propagate.
                    `is` = context.contentResolver.openInputStream(uri)
                } catch (ignore: FileNotFoundException) {
                }
                return `is`
            }

            @JvmStatic
            fun closeQuietly(closeable: Closeable?): Closeable? {
                // Java-callable form of the Closeable extension, with the same chaining return.
                return closeable.closeQuietly()
            }
        }
    }
}
