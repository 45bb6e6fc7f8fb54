/*
 * Provides file-system helpers for existence checks, recursive deletion, byte and text writes,
 * stream reads, recursive copying, moving, and zip/jar packing and extraction. Writes go through
 * openOutputStream, which creates missing parent directories and rejects directories or unwritable
 * files, then writeBytesToStream, then closeQuietly. deleteDirectory, clearDirectory and
 * deleteFileOrDirectory call one another recursively and throw IOException, while deleteQuietly
 * and deleteExcept ignore failures. copyRecursively walks directories and calls copyFile for each
 * file, removing partial output on failure, and moveDirectory falls back to that copy plus
 * deleteDirectory when a rename fails. The object keeps no state between calls.
 */
package app.download.storage

import android.text.TextUtils
import annotations.LogApi
import logging.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.HashSet
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {

    // ==================== 基础工具 ====================

    internal fun pathExists(path: String): Boolean {
        // An empty path short-circuits to false without building a File.
        if (TextUtils.isEmpty(path)) return false
        return File(path).exists()
    }

    // ==================== 删除 ====================

    internal fun deleteDirectory(directory: File) {
        if (!directory.exists()) return
        // Children must go first because File.delete only removes an empty directory; a failure in
        // clearDirectory propagates before that delete is attempted.
        clearDirectory(directory)
        if (!directory.delete()) {
            throw IOException("Unable to delete directory $directory.")
        }
    }

    /**
     * Missing paths and non-directories are only logged and return normally, so deleteDirectory
     * then goes on to its own delete.
     */
    internal fun clearDirectory(directory: File) {
        if (!directory.exists()) {
            Logger.log("$directory does not exist")
            return
        }
        if (!directory.isDirectory) {
            Logger.log("$directory is not a directory")
            return
        }
        // A null listing signals an I/O error, which is reported rather than treated as an empty
        // directory.
        val files = directory.listFiles() ?: throw IOException("Failed to list contents of $directory")
        // Keeps only the latest failure so that every entry is still attempted; earlier exceptions
        // are overwritten.
        var exception: IOException? = null
        for (file in files) {
            try {
                deleteFileOrDirectory(file)
            } catch (ioe: IOException) {
                exception = ioe
            }
        }
        if (null != exception) throw exception
    }

    /**
     * Directories recurse through deleteDirectory; a nonexistent path returns silently, and only a
     * failed delete of an existing file throws.
     */
    internal fun deleteFileOrDirectory(file: File) {
        if (file.isDirectory) deleteDirectory(file)
        else if (!file.exists()) return
        else if (!file.delete()) {
            throw IOException("Unable to delete file: $file")
        }
    }

    /**
     * Best-effort recursive removal: every delete result is ignored and nothing is thrown.
     */
    private fun deleteQuietly(file: File?) {
        if (null == file || !file.exists()) return
        if (file.isFile) {
            file.delete()
            return
        }
        // An empty or unlistable directory is deleted directly.
        if (file.list()?.isNotEmpty() != true) {
            file.delete()
            return
        }

        val files = file.listFiles()
        if (files == null) {
            file.delete()
            return
        }

        for (f in files) {
            deleteQuietly(f)
            // Runs after the recursion in case the child still exists; for a child already removed
            // it does nothing.
            f.delete()
        }
        if (file.exists()) file.delete()
    }

    /**
     * Keeps only files whose absolutePath is in pathExclude, so entries must be absolute paths to
     * match; a relative string never does.
     */
    internal fun deleteExcept(file: File?, pathExclude: HashSet<String>) {
        if (null == file || !file.exists()) return
        if (file.isFile) {
            if (!pathExclude.contains(file.absolutePath)) {
                file.delete()
            }
            return
        }
        val fileArray = file.listFiles()
        // A directory is removed only when it is already empty or unlistable on arrival;
        // directories emptied during this pass are left in place.
        if (null == fileArray || fileArray.isEmpty()) {
            file.delete()
            return
        }
        for (f in fileArray) {
            deleteExcept(f, pathExclude)
        }
    }

    // ==================== 创建/写入 ====================

    @LogApi
    internal fun writeBytes(data: ByteArray, file: File, append: Boolean = false) {
        // The stream is closed even when the write throws, and close failures are swallowed.
        val stream = openOutputStream(file, append)
        try { writeBytesToStream(data, stream) } finally { closeQuietly(stream) }
    }

    @LogApi
    internal fun writeBytesToPath(data: ByteArray, path: String, append: Boolean = false) {
        writeBytes(data, File(path), append)
    }

    @LogApi
    fun writeBytes(bytes: ByteArray, targetPath: String) {
        this.writeBytesToPath(bytes, targetPath);
    }

    @LogApi
    fun writeBytes(bytes: ByteArray, targetFile: File) {
        this.writeBytes(bytes, targetFile, false);
    }

    @LogApi
    internal fun writeText(content: String, file: File, append: Boolean = false) {
        // Text is always encoded as UTF-8, so "é" is written as two bytes.
        writeBytes(content.toByteArray(Charset.forName("utf-8")), file, append)
    }

    @LogApi
    fun writeText(content: String, file: File) {
        this.writeText(content, file, false);
    }

    @LogApi
    internal fun writeText(content: String, path: String, append: Boolean = false) {
        writeBytesToPath(content.toByteArray(Charset.forName("utf-8")), path, append)
    }

    @LogApi
    fun writeText(content: String, path: String) {
        this.writeText(content, path, false);
    }

    /**
     * Overwrites the file; a null file is ignored and a FileNotFoundException is only printed,
     * while other IOExceptions propagate.
     */
    internal fun writeBytesOrLog(content: ByteArray?, file: File?) {
        if (null == file) return
        var fos: BufferedOutputStream? = null
        try {
            fos = BufferedOutputStream(FileOutputStream(file))
            fos.write(content)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            // fos is still null when the FileOutputStream constructor failed, so flush and close
            // are skipped in that case.
            fos?.flush()
            fos?.close()
        }
    }

    // ==================== 读取 ====================

    internal fun readString(fis: InputStream): String {
        // Decodes as UTF-8; readBytes also closes the stream.
        return String(readBytes(fis), Charsets.UTF_8)
    }

    /**
     * Reads 1024-byte chunks and then closes the given stream, so callers must not reuse it
     * afterwards.
     */
    internal fun readBytes(fis: InputStream): ByteArray {
        val baos = ByteArrayOutputStream()
        val data = ByteArray(1024)
        var len: Int
        while (true) {
            len = fis.read(data)
            // A zero-length read ends the loop as well as -1.
            if (len <= 0) break
            baos.write(data, 0, len)
        }
        baos.flush()
        val bytes = baos.toByteArray()
        baos.close()
        fis.close()
        return bytes
    }

    internal fun readFileText(file: File?): String? {
        // Null, missing or directory inputs yield null, and any IOException while reading also
        // yields null instead of throwing.
        if (file == null || !file.exists() || file.isDirectory) return null
        var fileInputStream: FileInputStream? = null
        return try {
            fileInputStream = FileInputStream(file)
            StreamUtils.readStringWithEstimate(fileInputStream)
        } catch (ignore: IOException) {
            null
        } finally {
            StreamUtils.closeQuietly(fileInputStream)
        }
    }

    /**
     * Unlike readFileText, failures here propagate as exceptions instead of becoming null.
     */
    internal fun readFileAsString(file: File?): String {
        val baos = ByteArrayOutputStream()
        val fis = FileInputStream(file)
        val data = ByteArray(1024)
        var len: Int
        while (true) {
            len = fis.read(data)
            if (len <= 0) break
            baos.write(data, 0, len)
        }
        baos.flush()
        val bytes = baos.toByteArray()
        baos.close()
        fis.close()
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Same contract as readFileText, but returns the raw bytes.
     */
    internal fun readFileBytes(file: File?): ByteArray? {
        if (file == null || !file.exists() || file.isDirectory) return null
        var fileInputStream: FileInputStream? = null
        return try {
            fileInputStream = FileInputStream(file)
            StreamUtils.readBytes(fileInputStream)
        } catch (ignore: IOException) {
            null
        } finally {
            StreamUtils.closeQuietly(fileInputStream)
        }
    }

    // ==================== 复制 ====================

    internal fun copyRecursively(src: File?, dest: File?): Boolean {
        // Throws IllegalArgumentException when either argument is null or src does not exist.
        require(src != null && dest != null && src.exists())
        if (src.isDirectory) {
            // A plain file at the destination is removed so a directory can be created there.
            if (dest.exists() && !dest.isDirectory) deleteQuietly(dest)
            // Records whether this call created dest, so that on failure only a directory it
            // created is removed.
            val mkdir = !dest.exists()
            if (mkdir) dest.mkdirs()

            var res = true
            val listFiles = src.listFiles()
            if (null != listFiles) {
                for (file in listFiles) {
                    val path = File(dest, file.name)
                    if (!copyRecursively(file, path)) {
                        res = false
                        // Stops at the first failing child; the remaining children are not copied.
                        break
                    }
                }
            }
            if (mkdir && !res && dest.exists()) {
                deleteQuietly(dest)
            }
            return res
        } else {
            // Any existing destination, file or whole tree, is removed first; then the parent
            // chain and an empty target file are created.
            deleteQuietly(dest)
            dest.parentFile?.mkdirs()
            dest.createNewFile()
            val flag = copyFile(src, dest)
            if (!flag && dest.exists()) deleteQuietly(dest)
            return flag
        }
    }

    internal fun copyFile(src: File?, target: File?): Boolean {
        // Both arguments must be non-null and not directories, otherwise IllegalArgumentException;
        // opening target truncates it.
        require(src != null && target != null && !src.isDirectory && !target.isDirectory)

        var inputFile: DataInputStream? = null
        var out: OutputStream? = null
        try {
            inputFile = DataInputStream(BufferedInputStream(FileInputStream(src)))
            // The content is copied in chunks until the end of the input; the method
            // reports true whenever no exception escapes.
            out = DataOutputStream(BufferedOutputStream(FileOutputStream(target)))
            copyStream(inputFile, out)
        } finally {
            // Both streams are closed quietly whether or not the copy threw.
            StreamUtils.closeQuietly(inputFile)
            StreamUtils.closeQuietly(out)
        }
        return true
    }

    @Throws(Exception::class)
    internal fun copyFileContent(src: File?, target: File?) {
        // Exceptions from opening or copying propagate to the caller; the closes run only after a
        // successful copy.
        val input = FileInputStream(src)
        val output = FileOutputStream(target)
        copyStream(input, output)
        input.close()
        output.close()
    }

    @Throws(IOException::class)
    private fun copyStream(input: InputStream, output: OutputStream) {
        // Copies 4096 bytes at a time until read returns -1 and flushes the output, leaving both
        // streams open for the caller to close.
        val buf = ByteArray(4096)
        var bytesRead: Int
        while (input.read(buf).also { bytesRead = it } != -1) {
            output.write(buf, 0, bytesRead)
        }
        output.flush()
    }

    // ==================== 移动 ====================

    fun moveDirectory(srcDir: File, destDir: File) {
        // A rename is tried first; when it fails, for example across file systems, the tree is
        // copied and then the source is deleted.
        if (!srcDir.renameTo(destDir)) {
            copyRecursively(srcDir, destDir)
            deleteDirectory(srcDir)
            // Also catches a source that still exists after deleteDirectory returned without
            // throwing.
            if (srcDir.exists()) {
                throw IOException("Failed to delete original directory '$srcDir' after copy to '$destDir'")
            }
        }
    }

    // ==================== 流处理 ====================

    @LogApi
    fun createOutputStream(file: File): OutputStream {
        return openOutputStream(file)
    }

    internal fun writeBytesToStream(bytes: ByteArray?, outStream: OutputStream?) {
        // The non-null assertion throws NullPointerException when no stream is given; the stream
        // is not closed here.
        outStream!!.write(bytes)
    }

    @LogApi
    internal fun openOutputStream(file: File, append: Boolean = false): OutputStream {
        return if (file.exists()) {
            if (file.isDirectory) throw IOException("File '$file' exists but is a directory")
            if (!file.canWrite()) throw IOException("File '$file' cannot be written to")
            BufferedOutputStream(FileOutputStream(file, append))
        } else {
            val parent = file.parentFile
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps that case from throwing.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory) {
                throw IOException("Directory '$parent' could not be created")
            }
            BufferedOutputStream(FileOutputStream(file, append))
        }
    }

    /**
     * Only IOException is swallowed; a null argument does nothing.
     */
    internal fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignore: IOException) {
        }
    }

    // ==================== ZIP 处理 ====================

    internal fun unzip(zipFile: File, outDir: File): Pair<Boolean, String> {
        // Setup problems come back as (false, message); errors during extraction are thrown rather
        // than returned, and a completed run gives (true, "").
        if (!zipFile.exists()) {
            return Pair(false, "需要解压的压缩包不存在")
        } else if (!zipFile.isFile) {
            return Pair(false, "需要解压的压缩包不是file类型")
        } else if (!outDir.exists() && !outDir.mkdirs()) {
            return Pair(false, "创建解压路径失败")
        } else {
            val zipInputStream = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))

            try {
                val buffer = ByteArray(8192)
                var entry: ZipEntry?
                val outDirPath = outDir.canonicalPath
                // Appending a separator keeps a sibling such as /data/out2 from passing a prefix
                // test against /data/out.
                val outDirPrefix = if (outDirPath.endsWith(File.separator)) outDirPath else outDirPath + File.separator

                while (zipInputStream.nextEntry.also { entry = it } != null) {
                    val entryName = entry!!.name
                    // Names containing "../" are refused outright, before the canonical-path check
                    // below.
                    if (entryName.contains("../")) {
                        throw Exception("insecurity zipFile!")
                    }

                    val file = File(outDir, entryName)
                    val filePath = file.canonicalPath
                    // An entry whose canonical path resolves outside outDir aborts the whole
                    // extraction with an Exception; files already written stay on disk.
                    if (filePath != outDirPath && !filePath.startsWith(outDirPrefix)) {
                        throw Exception("insecurity zipFile!")
                    }
                    // Directory entries need their own path created, while file entries need their
                    // parent, so nested files are written even when the archive has no directory
                    // entry for them.
                    val dirPath = if (entry!!.isDirectory) file else file.parentFile
                    if (!dirPath!!.isDirectory && !dirPath.mkdirs()) {
                        throw FileNotFoundException("Failed to ensure directory: ${dirPath.absolutePath}")
                    } else if (!entry!!.isDirectory) {
                        val fileOutputStream = FileOutputStream(file)

                        try {
                            var count: Int

                            // On a ZipInputStream, -1 marks the end of the current entry, not of
                            // the whole archive.
                            while (zipInputStream.read(buffer).also { count = it } != -1) {
                                fileOutputStream.write(buffer, 0, count)
                            }
                        } finally {
                            fileOutputStream.close()
                        }
                    }
                }
            } finally {
                zipInputStream.close()
            }
            return Pair(true, "")
        }
    }

    /**
     * A missing directory leaves zipFile untouched; otherwise its previous contents are
     * overwritten.
     */
    internal fun zipDirectory(directory: File, zipFile: File) {
        if (!directory.exists()) {
            return
        }

        if (!zipFile.exists()) {
            zipFile.createNewFile()
        }

        val jos = JarOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
        // Level 1 trades compression ratio for speed.
        jos.setLevel(1)
        // The empty prefix gives top-level children bare names, so the directory itself is not a
        // folder in the archive.
        addToJar(jos, directory, "")
        jos.close()
    }

    private fun addToJar(jos: JarOutputStream, file: File, filePath: String?) {
        if (!file.isDirectory) {
            // filePath is the relative entry name built by the caller, joined with "/".
            val entry = JarEntry(filePath)

            entry.time = file.lastModified()
            jos.putNextEntry(entry)
            val ins = FileInputStream(file)
            val bis = BufferedInputStream(ins)
            val data = ByteArray(1024)

            var len: Int
            while (bis.read(data).also { len = it } > 0) {
                jos.write(data, 0, len)
            }
            jos.flush()
            bis.close()
            ins.close()
            jos.closeEntry()
        } else {
            val subFileArray = file.listFiles()
            if (subFileArray == null) {
                return
            }
            if (subFileArray.isEmpty()) {
                // An empty directory gets an explicit trailing-slash entry so it appears when the
                // archive is extracted.
                jos.putNextEntry(JarEntry("$filePath/"))
            }

            for (subFile in subFileArray) {
                // Names are joined with "/" rather than File.separator, as zip entry names use
                // forward slashes.
                val flag = if (filePath != null && filePath != "") {
                    "$filePath/${subFile.name}"
                } else {
                    subFile.name
                }
                addToJar(jos, subFile, flag)
            }
        }
    }

    /**
     * Predicate over entry names; returning true accepts the entry.
     */
    interface EntryFilter {
        fun accept(entryName: String?): Boolean
    }

    /**
     * Deletes destDir while ignoring errors, then renames srcDir into its place; the result is
     * only the rename's outcome, so a destDir that could not be fully deleted generally makes it
     * false.
     */
    internal fun replaceDirectory(destDir: File, srcDir: File): Boolean {
        if (destDir.exists()) {
            try {
                FileUtils.deleteDirectory(destDir)
            } catch (ignore: IOException) {
            }
        }
        //将临时目录重命名为缓存路径
        return srcDir.renameTo(destDir)
    }
}
