/*
 * Static stream helpers; copy leaves both streams open for the caller to close.
 */
package iy;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    private IoUtils() {
    }

    /** Copies the whole stream; returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Writes only the n bytes each read filled; a long total stays correct past 2 GB.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    public static void close(Closeable closeable) {
        // Null does nothing and a failing close is swallowed, which suits a finally block.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
