/*
 * Converts between UTF-8 text and gzip bytes in memory, and streams gzip data from an input stream
 * into a file. gzipToBytes and gunzipToString are inverses, and both return null for null or empty
 * input. gunzipToFile returns null instead of throwing when it fails.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    
    /**
     * Decompresses through a 1 KB buffer into an in-memory stream, then decodes the whole result
     * as UTF-8. Input that is not gzip makes the GZIPInputStream constructor throw IOException.
     */
    public static String gunzipToString(byte[] bufferBytes) throws IOException {
        if(bufferBytes != null && bufferBytes.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(bufferBytes);
            GZIPInputStream ginzip = new GZIPInputStream(in);
            byte[] buf = new byte[1024];
            
            int offset;
            // read returns -1 at end of stream, so the loop stops on any non-positive count.
            while((offset = ginzip.read(buf)) > 0) {
                out.write(buf, 0, offset);
            }
            
            ginzip.close();
            out.close();
            return out.toString("UTF-8");
        } else {
            return null;
        }
    }
    
    /**
     * Returns the absolute path of the written file on success. On an IOException it deletes the
     * partly written file and returns null. The caller's stream is closed in the finally block
     * whether or not the copy succeeded.
     */
    public static String gunzipToFile(InputStream inputStream, File outputFile) {
        try (
            final GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
            final FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        ) {
            byte[] buf = new byte[1024];
            int offset;
            while ((offset = gzipInputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, offset);
            }
            
            fileOutputStream.flush();
            return outputFile.getAbsolutePath();
            
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the file means a failed run leaves no truncated output that looks valid.
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    
    public static byte[] gzipToBytes(String source) throws IOException {
        if(source != null && source.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(source.getBytes("UTF-8"));
            // close must run before toByteArray because it writes the gzip trailer; reading the
            // bytes earlier would give an incomplete stream.
            gout.close();
            out.close();
            return out.toByteArray();
        } else {
            return null;
        }
    }
}
