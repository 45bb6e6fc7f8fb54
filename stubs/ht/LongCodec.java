// Stand-in for the cache SDK's long codec: a long as 8 big-endian bytes.
package ht;

import java.nio.ByteBuffer;

public class LongCodec {
    public static byte[] encode(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static long decode(byte[] data) {
        return ByteBuffer.wrap(data).getLong();
    }
}
