// Stand-in for the binary I/O library that the app's byte reader and writer extend: reads exact runs of bytes.
package io;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads exact runs of bytes from its source.
 */
public class DataInput {
    public final InputSource input;

    public DataInput(InputSource input) {
        this.input = input;
    }

    /** Fills len bytes of b from off; throws EOFException if the source ends first. */
    public void read(byte[] b, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = input.read(b, off + done, len - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
    }
}
