/*
 * start must run before any read, write or discard, since it resets the buffer and takes the fresh
 * input and output streams that those methods use. write pushes caller bytes into the buffer's
 * output stream, read pulls them from its input stream, and discard delegates to the buffer's
 * aligned discard. stop closes both streams.
 */
package bf0;

import util.LogUtil;
import app.util2.CircularBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stream fed by the caller through write and read back through a 32000-byte CircularBuffer.
 */
public class OutsideRecordStream extends RecordInputStream {
    public final CircularBuffer buffer = new CircularBuffer(32000);
    public InputStream pcmIn;
    public OutputStream pcmOut;

    @Override
    public int start() {
        LogUtil.info("OutsideRecord----->>>start");
        // Resetting first drops any bytes left from an earlier session before new streams are
        // taken.
        this.buffer.reset();
        this.pcmOut = this.buffer.getOutputStream();
        this.pcmIn = this.buffer.getInputStream();
        return 0;
    }

    @Override
    public void stop() {
        try {
            LogUtil.info("OutsideRecord----->>>stop");
            // The output stream is closed before the input stream; an IOException from either is
            // only printed, and if the output close throws, the input is not closed.
            this.pcmOut.close();
            this.pcmIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void discard(int len) {
        this.buffer.discardAligned(len);
    }

    @Override
    public int read(byte[] data, int offset, int len) throws IOException {
        return this.pcmIn.read(data, offset, len);
    }

    @Override
    public void write(byte[] data, int offset, int len) throws IOException {
        this.pcmOut.write(data, offset, len);
    }

    @Override
    public int read() throws IOException {
        throw new UnsupportedEncodingException("the method is no implements");
    }

    @Override
    public int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }
}
