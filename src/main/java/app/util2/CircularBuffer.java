package app.util2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 环形字节缓冲区, 通过 OutputStream 写入, 通过 InputStream 读取.
 */
public class CircularBuffer {

    public byte[] buffer;

    public volatile boolean closed = false;
    public volatile int readPos = 0;
    public volatile int writeCount = 0;

    public OutputStream output;
    public InputStream input;

    public CircularBuffer(int size) {
        buffer = new byte[size];
    }

    /**
     * 获取引用的 OutputStream 引用
     *
     * @return OutputStream
     */
    public OutputStream getOutputStream() {
        // Lazily creates one shared stream per buffer, guarded by the buffer's own monitor.
        synchronized (this) {
            if (output == null) {
                output = new OutputStream() {

                    @Override
                    public void write(byte[] buf, int offset, int len) {
                        // Writes after close are silently dropped.
                        if (closed) return;
                        writeFrom(CircularBuffer.this, buf, offset, len);
                    }

                    @Override
                    public void write(int ignored) throws IOException {
                        // Only the bulk read and write methods are supported.
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public void close() throws IOException {
                        super.close();
                        CircularBuffer.this.closed = true;
                    }
                };
            }
            return output;
        }
    }

    /**
     * 将读取位置回退 bufferSize 个字节, bufferSize 向下取整到 4 的倍数
     *
     * @param bufferSize 回退的字节数
     */
    public void discardAligned(int bufferSize) {
        if (bufferSize < 0) bufferSize = 0;
        while (bufferSize % 4 != 0) bufferSize--;
        // Moves the read position back so bytes already read are returned again; 10 becomes 8, and
        // a negative count is treated as 0.
        readPos -= bufferSize;
    }

    public static void writeFrom(CircularBuffer circularByte, byte[] buffer, int byteOffset, int byteCount) {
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
                        int count = readFrom(CircularBuffer.this, buffer, byteOffset, length);
                        // End of stream is reported only once the buffer is closed and drained.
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

    public static int readFrom(CircularBuffer byteBuffer, byte[] buffer, int byteOffset, int byteCount) {
        return byteBuffer.readBytes(buffer, byteOffset, byteCount);
    }

    /**
     * 判断当前的流是否已经关闭
     *
     * @return true => close
     */
    public static boolean isClosed(CircularBuffer circularByte) {
        return circularByte.closed;
    }

    public static boolean setClosed(CircularBuffer circularByte, boolean closed) {
        return circularByte.closed = closed;
    }

    public final void writeBytes(byte[] bytes, int offset, int length) {
        synchronized (this) {
            // p1 fills up to the array end and p2 wraps to index 0; of a write longer than the
            // buffer only the last buffer-length bytes are kept.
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
                // readPos moves back by the same multiple of the length as writeCount (as far as
                // it can), so both the index and the unread count stay in step.
                readPos -= Math.min(writeCount / buffer.length - 1, readPos / buffer.length) * buffer.length;
                writeCount = buffer.length + (writeCount % buffer.length);
            }
        }

    }

    // Reset the circular buffer
    public void reset() {
        // Clears data and counters but keeps the stream objects, so old streams keep working on
        // the cleared buffer.
        Arrays.fill(buffer, (byte) 0);
        writeCount = 0;
        readPos = 0;
        closed = false;
    }

    public final int readBytes(byte[] bytes, int offset, int length) {
        synchronized (this) {
            // A read position ahead of the writer, for example after discardAligned with a
            // negative count, returns nothing.
            if (writeCount < readPos) {
                return 0;
            }
            // Limit length to what's available
            length = Math.min(length, writeCount - readPos);
            for (int i = 0; i < length; i++) {
                bytes[offset + i] = buffer[(readPos++) % buffer.length];
            }
            return length > 0 ? length : 0;
        }
    }
}
