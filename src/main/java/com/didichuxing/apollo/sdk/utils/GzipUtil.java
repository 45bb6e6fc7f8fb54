/*
 * Gzip helpers built on java.util.zip. decompress reads a whole gzip stream into a String through
 * commons-io, and compress gzips a byte array into a new array in memory. In both, an IOException
 * on close is logged through LogUtils instead of thrown. Read, write and format errors still reach
 * the caller.
 */
package com.didichuxing.apollo.sdk.utils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtil {

    /**
     * gzip解压
     */
    public static String decompress(InputStream is) throws Exception {
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(is);
            // IOUtils.toString reads to the end of the stream, so the whole decompressed payload
            // is held in memory. Closing gunzip also closes the wrapped stream is.
            return IOUtils.toString(gunzip);
        } finally {
            // Close has its own try so an IOException from closing is only logged. It cannot
            // replace the string already being returned or an exception already in flight.
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
            } catch (IOException e) {
                LogUtils.log(e.getMessage());
            }

        }
    }

    /**
     * gzip 压缩
     */
    public static byte[] compress(byte[] str)
            throws Exception {
        ByteArrayOutputStream bts = null;
        GZIPOutputStream gzipout = null;
        try {
            bts = new ByteArrayOutputStream();
            gzipout = new GZIPOutputStream(bts);
            gzipout.write(str);
            // finish() writes the remaining compressed data and the gzip trailer into bts before
            // toByteArray reads it. Without it the returned bytes would be incomplete.
            gzipout.finish();
            return bts.toByteArray();
        } finally {
            try {
                if (gzipout != null) {
                    gzipout.close();
                }
            } catch (IOException e) {
                LogUtils.log(e.getMessage());
            }

        }
    }
}
