// Stand-in for the speech SDK's audio pipe: an in-memory byte ring between the recorder thread and the recognizer thread.
package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A bounded pipe for PCM audio. The writer never waits: when the pipe is full the oldest bytes
 * give way, so the reader always gets the latest audio. The reader waits until bytes arrive or
 * the pipe is closed.
 */
public class AudioPipe {

    private final byte[] ring;
    private int readPos;
    private int size;
    private boolean closed = true;

    public AudioPipe(int capacity) {
        this.ring = new byte[Math.max(1, capacity)];
    }

    /** Empties the pipe and opens it for writing and reading. */
    public synchronized void open() {
        readPos = 0;
        size = 0;
        closed = false;
        notifyAll();
    }

    /** Closes the pipe; a waiting reader gets the end of the stream. */
    public synchronized void close() {
        closed = true;
        notifyAll();
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] data, int offset, int length) throws IOException {
                put(data, offset, length);
            }

            @Override
            public void close() {
                AudioPipe.this.close();
            }
        };
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                int n = read(one, 0, 1);
                return n < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] out, int offset, int length) throws IOException {
                return take(out, offset, length);
            }

            @Override
            public int available() {
                synchronized (AudioPipe.this) {
                    return size;
                }
            }
        };
    }

    private synchronized void put(byte[] data, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("pipe closed");
        }
        for (int i = 0; i < length; i++) {
            int writePos = (readPos + size) % ring.length;
            ring[writePos] = data[offset + i];
            if (size < ring.length) {
                size++;
            } else {
                readPos = (readPos + 1) % ring.length;
            }
        }
        notifyAll();
    }

    private synchronized int take(byte[] out, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        while (size == 0 && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
        }
        if (size == 0) {
            return -1;
        }
        int n = Math.min(length, size);
        for (int i = 0; i < n; i++) {
            out[offset + i] = ring[readPos];
            readPos = (readPos + 1) % ring.length;
        }
        size -= n;
        return n;
    }
}
