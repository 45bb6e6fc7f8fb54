/*
 * Wraps a raw byte payload as a log entry that can only be read back through getBytes; asking it
 * for a tag, a message or formatted text throws UnsupportedOperationException.
 */
package app.log.core;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ByteLogEntry extends LogEntry2 {

    public byte[] bytes;

    public ByteLogEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String getTag() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getMessage() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String format() {
        throw new UnsupportedOperationException();
    }
}
