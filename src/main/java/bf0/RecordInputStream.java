package bf0;

import java.io.IOException;
import java.io.InputStream;

/**
 * Audio source with a start/stop lifecycle; discard takes a byte count.
 */
public abstract class RecordInputStream extends InputStream {
    public abstract void discard(int count);

    @Override
    public abstract int read(byte[] data, int offset, int length) throws IOException;

    public abstract int start() throws IOException;

    public abstract void stop();

    public abstract void write(byte[] data, int offset, int length) throws IOException;

    /** Sample rate of the stream's 16-bit mono PCM; both sources carry 16 kHz. */
    public int getSampleRate() {
        return 16000;
    }
}
