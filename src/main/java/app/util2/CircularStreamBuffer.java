/*
 * Keeps the newest bytes written through an OutputStream in a fixed ring and hands them out
 * through an InputStream. writeCount counts every byte ever written, while readPos and readBase
 * mark the next byte to read in the same absolute numbering, so a slot is that number modulo the
 * array length. Both streams are built lazily, share the one closed flag, and do their work in
 * writeBytes and readBytes under the object lock.
 */
package app.util2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 环形字节缓冲区, 通过 OutputStream 写入, 通过 InputStream 读取.
 * 写入超过缓冲区容量后, 读取从仍保留在缓冲区中的最早数据开始.
 */
public class CircularStreamBuffer {

    public byte[] buffer;

    public volatile boolean closed = false;
    public volatile int readPos = 0;
    /**
     * Cursor the read loop advances; readBytes copies it back to readPos, and while it is 0 the
     * first read after an overflow jumps to the oldest kept byte.
     */
    public volatile int readBase = 0;
    /**
     * Unread bytes are writeCount minus readPos; the array holds at most its length of them.
     */
    public volatile int writeCount = 0;

    public OutputStream output;
    public InputStream input;

    public CircularStreamBuffer(int size) {
        buffer = new byte[size];
    }

    /**
     * 获取引用的 OutputStream 引用
     *
     * @return OutputStream
     */
    public OutputStream getOutputStream() {
        synchronized (this) {
            if (output == null) {
                output = new OutputStream() {

                    @Override
                    public void write(byte[] buf, int offset, int len) {
                        // Writes after close are dropped without error.
                        if (closed) return;
                        writeFrom(CircularStreamBuffer.this, buf, offset, len);
                    }

                    @Override
                    public void write(int ignored) throws IOException {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public void close() throws IOException {
                        super.close();
                        CircularStreamBuffer.this.closed = true;
                    }
                };
            }
            return output;
        }
    }

    /**
     * 重置流
     */
    public void resetStreams() {
        // Only drops the cached wrappers; the data, counters and closed flag stay, and the next
        // getter call builds fresh streams.
        output = null;
        input = null;
    }

    public static void writeFrom(CircularStreamBuffer circularByte, byte[] buffer, int byteOffset, int byteCount) {
        circularByte.writeBytes(buffer, byteOffset, byteCount);
    }

    /**
     * 获取引用的 InputStream 引用
     *
     * @return InputStream
     */
    public InputStream getInputStream() {
        synchronized (this) {
            if (input == null) {
                input = new InputStream() {
                    @Override
                    public int read(byte[] buffer, int byteOffset, int length) throws IOException {
                        int count = readThrough(CircularStreamBuffer.this, buffer, byteOffset, length);
                        // An empty buffer gives 0 while open and -1 only once closed, so reads
                        // never block and callers must poll.
                        return (closed && count == 0) ? -1 : count;
                    }

                    @Override
                    public int read() throws IOException {
                        throw new UnsupportedOperationException();
                    }
                };
            }
            return input;
        }
    }

    public static int readThrough(CircularStreamBuffer buffer, byte[] bytes, int byteOffset, int byteCount) {
        return buffer.readBytes(bytes, byteOffset, byteCount);
    }

    /**
     * 判断当前的流是否已经关闭
     *
     * @return true => close
     */
    public static boolean isClosed(CircularStreamBuffer circularByte) {
        return circularByte.closed;
    }

    public static boolean setClosed(CircularStreamBuffer circularByte, boolean closed) {
        return circularByte.closed = closed;
    }

    public final void writeBytes(byte[] bytes, int offset, int length) {
        synchronized (this) {
            // Example: length 8, writeCount 0, a 20-byte write: writeCount becomes 12 and offset
            // skips 12 bytes, then p1 is 4 (slots 4 to 7) and p2 is 4 (slots 0 to 3).
            if (length > buffer.length) {
                writeCount += length - buffer.length;
                offset += length - buffer.length;
                length = buffer.length;
            }
            final int p1 = Math.min(length, buffer.length - (writeCount % buffer.length));
            final int p2 = length - p1;
            if (p1 > 0) {
                System.arraycopy(bytes, offset, buffer, writeCount
                        % buffer.length, p1);
                writeCount += p1;
            }
            if (p2 > 0) {
                System.arraycopy(bytes, offset + p1, buffer, 0, p2);
                writeCount += p2;
            }
            // 写入计数接近 int 上限时, 回绕读写位置
            if (writeCount > Integer.MAX_VALUE - length) {
                // The rebase keeps the unread count and moves readBase with readPos, so the two
                // stay equal.
                final int unread = writeCount - readPos;
                // Example: length 8, writeCount ending on slot 5 and 3 unread: writeCount becomes
                // 13 and readPos 10, both on the same slots as before.
                writeCount = buffer.length + (writeCount % buffer.length);
                readPos = Math.max(0, writeCount - unread);
                readBase = readPos;
            }
        }

    }

    // Reset the circular buffer
    public void reset() {
        // Also clears closed, so a stream already handed out accepts writes again.
        Arrays.fill(buffer, (byte) 0);
        writeCount = 0;
        readPos = 0;
        readBase = 0;
        closed = false;
    }

    public final int readBytes(byte[] bytes, int offset, int length) {
        synchronized (this) {
            // Example: length 8 and 20 bytes written before any read: readBase and readPos become
            // 12, skipping the 12 overwritten bytes.
            if (writeCount > buffer.length && readBase == 0) {
                readBase = writeCount - buffer.length;
                readPos = readBase;
            }
            if (writeCount < readPos) {
                return 0;
            }
            // Limit length to what's available
            length = Math.min(length, writeCount - readPos);
            for (int i = 0; i < length; i++)
                bytes[offset + i] = buffer[(readBase++) % buffer.length];
            // readPos is synced after the loop so the availability check on the next call sees the
            // advanced cursor.
            readPos = readBase;
            return length > 0 ? length : 0;
        }
    }
}
