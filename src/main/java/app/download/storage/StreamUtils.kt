/*
 * Reads streams into memory and copies them between streams with a fixed-size chunk loop. Both the
 * byte reader and the string reader route through copyTo into an ExposedByteArrayOutputStream.
 * That subclass exposes its backing array, so the string reader decodes from it without a trimmed
 * copy, and the byte reader skips a copy when the array is exactly full. The close helpers swallow
 * close and flush failures so that cleanup does not interrupt the caller.
 */
package app.download.storage

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.math.max

/**
 * 流工具
 */
internal object StreamUtils {

    const val DEFAULT_BUFFER_SIZE = 8 * 1024
    val EMPTY_BYTES = ByteArray(0)

    /**
     * 读取输入流全部字节
     *
     * @param input 输入流
     * @param estimatedSize <p>可选估算大小，用于减少内部数组扩容</p>
     */
    @JvmOverloads
    internal fun readBytes(input: InputStream, estimatedSize: Int = input.available()): ByteArray {
        // A negative estimate is clamped to 0 because ByteArrayOutputStream rejects a negative
        // initial size; available() is only an estimate, so the array still grows as bytes arrive.
        val initial = max(0, estimatedSize)
        val bao = ExposedByteArrayOutputStream(initial)
        copyTo(input, bao)
        return bao.toByteArray()
    }

    /**
     * 将输入流复制到输出流
     *
     * @param input 输入流
     * @param output 输出流
     * @param bufferSize 缓冲大小
     */
    @JvmOverloads
    internal fun copyTo(input: InputStream, output: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE) {
        val buffer = ByteArray(bufferSize)
        var read: Int
        // Loops until read returns -1, and each write passes only the count just read because a
        // read may fill less than the buffer; for example, a 20000-byte stream with an 8192-byte
        // buffer gives writes of 8192, 8192 and 3616.
        while (input.read(buffer).also { read = it } != -1) {
            output.write(buffer, 0, read)
        }
    }

    /**
     * 读取字符串
     *
     * @param input 输入流
     * @param approxStringLength <p>字符串长度</p>
     * @param charsetName 字符集
     */
    @JvmOverloads
    internal fun readStringWithEstimate(
        input: InputStream, approxStringLength: Int = input.available(),
        charsetName: String = "UTF-8",
    ): String {
        val initial = max(0, approxStringLength)
        val bao = ExposedByteArrayOutputStream(initial)
        // 避免 available=0 导致缓冲过小，增加合理下限
        val buffer = if (approxStringLength <= 0) DEFAULT_BUFFER_SIZE else approxStringLength
        copyTo(input, bao, buffer)
        // Decodes straight from the backing array, limited to size() bytes, so spare capacity past
        // the written count is ignored and no compact copy is made.
        return String(bao.buffer, 0, bao.size(), Charset.forName(charsetName))
    }

    /**
     * 将输入流复制到输出流
     * @param input 输入流
     * @param output 输出流
     * @param buffer 缓冲
     */
    internal fun copyToWithBuffer(input: InputStream, output: OutputStream, buffer: ByteArray?) {
        // A null buffer falls back to copyTo with a new default-size buffer; otherwise the
        // caller's array is reused, which lets repeated copies share one buffer.
        if (buffer == null) {
            copyTo(input, output)
        } else {
            var n: Int
            while (input.read(buffer).also { n = it } != -1) {
                output.write(buffer, 0, n)
            }
        }
    }

    /**
     * 安静地关闭closeable
     *
     * @param c 可关闭资源
     */
    internal fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: Exception) {
        }
    }

    /**
     * 刷新并关闭输出流
     *
     * @param outStream 输出流
     */
    internal fun flushAndClose(outStream: OutputStream?) {
        // Flush and close sit in separate try blocks so that a failed flush still lets close run.
        try {
            outStream?.flush()
        } catch (ignored: IOException) {
        }
        try {
            outStream?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * 将可以直接访问内部buffer的ByteArrayOutputStream
     */
    class ExposedByteArrayOutputStream(
        initialSize: Int,
    ) : ByteArrayOutputStream(initialSize) {
        /**
         * Returns the live backing array, which may be longer than size(); only the first size()
         * bytes hold written data.
         */
        val buffer: ByteArray
            get() = buf

        /**
         * 将当前写入的字节返回为字节数组。如果缓冲区大小正好匹配已写入字节数，则直接返回内部缓冲区以避免额外复制；
         * 否则返回复制后的紧凑数组。
         */
        @Synchronized
        override fun toByteArray(): ByteArray = if (count == buf.size) buf else super.toByteArray()
    }
}
