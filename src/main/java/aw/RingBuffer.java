/*
 * Fixed-size circular byte buffer that one side fills through an OutputStream and another drains
 * through an InputStream. readPos and writePos grow without bound and are reduced modulo the array
 * length on each access, so their difference is the count of unread bytes. Position changes in
 * write and readInto happen under the buffer's own lock. Closing the output stream sets closed,
 * which turns an empty read into end of stream.
 */
package aw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import speech.error.SpeechErrors;

public final class RingBuffer {
    public byte[] data;
    public OutputStream output;
    public InputStream input;
    public volatile int readPos;
    public volatile int writePos;
    public volatile boolean closed;

    public RingBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    public OutputStream getOutputStream() {
        synchronized(this) {

            if (this.output == null) {

                this.output = new OutputStream() {
                    @Override
                    public void close() throws IOException {
                        super.close();
                        RingBuffer.this.closed = true;
                    }

                    public void write(int b) throws IOException {
                        throw new UnsupportedOperationException();
                    }

                    // Only bulk writes are supported; once the output is closed, further writes
                    // fail with an IOException.
                    public void write(byte[] b, int off, int len) throws IOException {
                        if (!RingBuffer.this.closed) {
                            RingBuffer.this.write(b, off, len);
                        } else {
                            throw new IOException(SpeechErrors.formatWithCode11(SpeechErrors.ErrorMessages.cycleBufferClosed));
                        }
                    }
                };

                return this.output;

            } else {

                return this.output;
            }
        }
    }

    public final void write(byte[] buf, int off, int len) {
        synchronized(this) {
            // headLen fills from the current slot up to the array end, and the rest wraps to index
            // 0. Example: capacity 8, writePos 6 and len 5 give headLen 2 at slots 6 and 7, then a
            // 3-byte chunk at slots 0 to 2, leaving writePos at 11.
            int headLen = Math.min(len, data.length - writePos % data.length);
            int surplusLen = len - headLen;
            if (headLen > 0) {
                System.arraycopy(buf, off, data, writePos % data.length, headLen);
                writePos += headLen;
            }

            while (surplusLen > 0) {
                // A single write longer than the capacity keeps wrapping in capacity-sized chunks,
                // so only the last bytes written remain in the array.
                int chunk = Math.min(surplusLen, data.length);
                System.arraycopy(buf, off + len - surplusLen, data, writePos % data.length, chunk);
                writePos += chunk;
                surplusLen -= chunk;
            }
        }
    }

    public final int readInto(byte[] b, int off, int len) {
        synchronized(this) {
            if (this.writePos < this.readPos) {
                return 0;
            } else {
                // Copies at most the unread span, writePos minus readPos, advancing readPos one
                // byte at a time with wrap-around.
                int _len = Math.min(len, this.writePos - this.readPos);

                for(int i = 0; i < _len; ++i) {
                    b[off + i] = this.data[this.readPos++ % data.length];
                }
                return Math.max(_len, 0);//若_len<0则全部return 0
            }
        }
    }

    public void clear(){
        // Zeroes the bytes only; readPos and writePos keep their values.
        Arrays.fill(data, (byte) 0 );
    }


    public InputStream getInputStream() {
        synchronized(this) {
            if (this.input == null) {
                this.input = new InputStream() {
                    public int read() throws IOException {
                        throw new UnsupportedOperationException();
                    }

                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = RingBuffer.this.readInto(b, off, len);
                        // Returns -1 only when the writer has closed and nothing is left to read;
                        // otherwise 0 means no data yet.
                        return RingBuffer.this.closed && n == 0?-1:n;
                    }
                };
            }
        }
        return this.input;
    }
}
