/*
 * Connects a writer and a reader through one process-wide circular buffer built with the argument
 * 32000. reset clears the buffer and binds the input and output fields to its streams; write,
 * read, readInto and close all go through those fields, so reset must run before any of them.
 */
package recording;

import app.util2.CircularStreamBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioPipe {
    public final CircularStreamBuffer buffer = new CircularStreamBuffer(32000);
    public InputStream input;
    public OutputStream output;

    public static final class AudioPipeHolder {
        public static AudioPipe instance = new AudioPipe();
    }

    public static AudioPipe getInstance() {
        return AudioPipeHolder.instance;
    }

    public OutputStream getOutputStream() {
        return buffer.getOutputStream();
    }

    /**
     * Clears buffered data but, unlike reset, leaves the current input and output streams bound.
     */
    public void resetBuffer() {
        buffer.reset();
    }

    // Clears the buffer and reopens both ends of the pipe.
    public void reset() {
        buffer.reset();
        output = getOutputStream();
        input = getInputStream();
    }

    public void close() throws IOException {
        output.close();
        input.close();
    }

    public InputStream getInputStream() {
        return buffer.getInputStream();
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        output.write(data, offset, length);
    }

    public int read(byte[] out) throws IOException {
        return readInto(out, 0, out.length);
    }

    public int readInto(byte[] out, int offset, int length) throws IOException {
        return input.read(out, offset, length);
    }
}
