/*
 * Blocking helpers for PCM audio: read loops that keep calling read until a requested byte count
 * arrives, and converters between 16-bit samples and little-endian byte pairs.
 */
package speech.detect;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioUtils {

    /**
     * Returns the number of bytes actually read, which is below length only when read reports a
     * negative value; each pass sleeps 5 ms before asking for the rest.
     */
    public static final int readFully(AudioRecord audioRecord, byte[] buffer, int offset, int length) throws IOException {
        if (length < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < length) {
            int count = audioRecord.read(buffer, offset + n, length - n);
            if (count < 0)
                break;
            n += count;
            SystemClock.sleep(5);
        }
        return n;
    }

    public static byte[] shortsToBytes(short[] shorts) {
        int shortArrSize = shorts.length;
        byte[] bytes = new byte[shortArrSize * 2];
        for (int i = 0; i < shortArrSize; i++) {
            // Low byte first: the sample 0x1234 becomes bytes 0x34 then 0x12, the same order
            // bytesToShorts reads back.
            bytes[i * 2] = (byte) (shorts[i]);
            bytes[i * 2 + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }

    /**
     * Same loop as readFully, for an InputStream, where end of stream (read returns -1) ends it
     * early.
     */
    public static final int readExactly(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException {
        if (length < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < length) {
            int count = inputStream.read(buffer, offset + n, length - n);
            if (count < 0)
                break;
            n += count;
            SystemClock.sleep(5);
        }
        return n;
    }

    public static final int readFullyStream(InputStream inputStream, byte[] b, int offset, int length) throws IOException {
        if (length < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < length) {
            int count = inputStream.read(b, offset + n, length - n);
            if (count < 0)
                break;
            n += count;
            SystemClock.sleep(5);
        }

        return n;
    }

    public static short[] bytesToShorts(byte[] bytes) {
        // An odd trailing byte is dropped: 5 bytes yield 2 shorts.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().get(shorts);
        return shorts;
    }
}
