/*
 * Stream and reader helpers around java.io: read everything into a byte array or a string, copy
 * one stream into another, skip to the end of a stream, and close without throwing. The plain read
 * helpers leave the source open. The *Closing variants wrap them and close the source in a finally
 * block, so it is closed even when reading fails. closeQuietly is what FileUtils uses after
 * copying.
 */
package com.peltelin.driver.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Utils for {@link java.io} APIs as well as relevant logic.
 *
 *
 */
public abstract class IoUtils {

    /**
     * 从流中读入字节数组。
     *
     * @param inputStream 要被读入的输入流。
     * @return 包含从输入流读入的字节。
     * @throws IOException 如果读流报错。
     */
    public static byte[] readBytes(final InputStream inputStream) throws IOException {
        // Reads in 1 KB chunks and appends only the readCount bytes actually filled, so a short
        // final read adds no stale buffer bytes.
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int readCount;
        while ((readCount = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, readCount);
        }

        return baos.toByteArray();
    }

    /**
     * 由字符读取器(Reader)中读入字符串，不关闭读入器。
     *
     * @param reader 读入器
     * @return 输入流中读出字符串。
     * @throws IOException 如果读入发生异常。
     */
    public static String readReaderToString(final Reader reader) throws IOException {
        final char[] buffer = new char[1024];
        final StringWriter sw = new StringWriter();

        int readCount;
        while ((readCount = reader.read(buffer)) != -1) {
            sw.write(buffer, 0, readCount);
        }

        return sw.toString();
    }

    /**
     * 清空输入流
     *
     * @param inputStream 要读入的输入流
     * @throws IOException 读入流报错。
     */
    public static void drainStream(InputStream inputStream) throws IOException {
        // skip may stop early, so a single read checks for the end of the stream. If it returns a
        // byte, the loop skips again until read reports -1.
        do {
            inputStream.skip(Long.MAX_VALUE);
        } while (inputStream.read() != -1);
    }

    /**
     * 读出输入流中剩余的全部字节，并关闭输入流（无论是否发生异常）。
     *
     * @param inputStream 要被读入的输入流
     * @return 从输入流读出的全部字节
     * @throws IOException 读入流出现异常。
     */
    public static byte[] readBytesClosing(final InputStream inputStream) throws IOException {
        try {
            return readBytes(inputStream);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Returns the number of bytes copied in 8 KB chunks. Neither stream is closed or flushed here.
     */
    public static int copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        int count = 0;
        byte[] buffer = new byte[8192];
        int readCount;
        while ((readCount = inputStream.read(buffer)) != -1) {
            count += readCount;
            outputStream.write(buffer, 0, readCount);
        }

        return count;
    }


    /**
     * 读取字符串，并无论是否发生异常关闭字符读入器。
     *
     * @param reader 字符读入器
     * @return 读入的字符串。
     * @throws IOException 读入发生异常
     */
    public static String readStringClosing(final Reader reader) throws IOException {
        try {
            return readReaderToString(reader);
        } finally {
            reader.close();
        }
    }

    /**
     * Null is ignored and an IOException from close is swallowed. Other exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }

        } catch (IOException e) {
        }

    }
}
