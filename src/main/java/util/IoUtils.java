/*
 * Two stream helpers: one closes a stream without letting an IOException escape, and one reads
 * into a buffer until a requested count is reached.
 */
package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers: quiet close and blocking full reads.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        // A null is accepted, so callers can close in finally blocks without a check; only
        // IOException is swallowed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do once closing failed
        }
    }

    /**
     * Reads until {@code length} bytes are in {@code buffer}, the stream ends or a read fails;
     * returns the number of bytes read.
     */
    public static int readFully(InputStream in, byte[] buffer, int offset, int length) {
        int total = 0;
        try {
            while (total < length) {
                // Each read fills the next slice, from offset + total, asking for the bytes still
                // wanted. Example: with length 10 and a first read of 4, the next read asks for 6
                // at offset + 4.
                int read = in.read(buffer, offset + total, length - total);
                if (read < 0) {
                    break;
                }
                total += read;
            }
        } catch (IOException e) {
            // A failed read returns the count so far, the same kind of value an early end gives.
            return total;
        }
        return total;
    }
}
