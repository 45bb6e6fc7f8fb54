/*
 * Random-access byte input: total size, reading a range at an offset, and closing.
 */
package vp;

import java.io.IOException;

public interface DataSource {
    long getSize() throws IOException;
    int readAt(long offset, byte[] buf, int bufOffset, int size) throws IOException;
    void close() throws IOException;
}
