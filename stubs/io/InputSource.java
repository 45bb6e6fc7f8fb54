// Stand-in for the binary I/O library that the app's byte reader and writer extend: where bytes are read from.
package io;

import java.io.IOException;

/**
 * Where a {@link DataInput} reads its bytes from.
 */
public interface InputSource {
    /** Reads up to len bytes into b at off; returns how many, or -1 at the end. */
    int read(byte[] b, int off, int len) throws IOException;
}
