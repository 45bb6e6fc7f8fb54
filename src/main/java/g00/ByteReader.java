/*
 * Wraps a byte array in a ByteBuffer to read big-endian unsigned values; callers jump with
 * setPosition, then each read advances the position.
 */
package g00;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteReader {
    public ByteBuffer buffer;

    public ByteReader(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    /**
     * Resetting the limit to capacity keeps every offset in the array readable.
     */
    public void setPosition(int position) {
        ((Buffer) buffer).position(position);
        ((Buffer) buffer).limit(buffer.capacity());
    }

    public int readUnsignedShort() {
        return buffer.getShort() & 0xFFFF;
    }

    public int readUnsignedByte() {
        return buffer.get() & 0xFF;
    }

    public int getPosition() {
        return buffer.position();
    }
}
