/*
 * Decodes little-endian 16-, 24- and 32-bit integers and four-character tags from an InputSource,
 * using DataInput's read. Every method reads into the same per-thread four-byte scratch array
 * before assembling the result, so no array is allocated per call.
 */
package app.stream;

import android.text.TextUtils;

import java.io.IOException;

import io.DataInput;
import io.InputSource;

public class ByteReader extends DataInput {

    /**
     * Four bytes is enough for the widest read. Each thread gets its own array, so concurrent
     * readers on different threads do not share bytes.
     */
    public static ThreadLocal<byte[]> buffer = new ThreadLocal<>();

    public ByteReader(InputSource input) {
        super(input);
    }

    public static byte[] getThreadBuffer() {
        byte[] buf = buffer.get();
        if (buf == null) {
            buf = new byte[4];
            buffer.set(buf);
        }
        return buf;
    }

    public int readUInt16() throws IOException {
        byte[] bytes = getThreadBuffer();
        read(bytes, 0, 2);
        // Little-endian assembly: input bytes 0x34 then 0x12 give 0x1234, which is 4660. The
        // result is always between 0 and 65535.
        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8;
    }

    public int readInt32() throws IOException {
        byte[] bytes = getThreadBuffer();
        read(bytes, 0, 4);
        // Byte 3 lands in the sign bit, so input FF FF FF FF returns -1.
        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8
                | (bytes[2] & 0xFF) << 16
                | (bytes[3] & 0xFF) << 24;
    }

    public int readInt32Raw() throws IOException {
        byte[] bytes = getThreadBuffer();
        read(bytes, 0, 4);
        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8
                | (bytes[2] & 0xFF) << 16
                | (bytes[3] & 0xFF) << 24;
    }

    public int readInt24Plus1() throws IOException{
        // Adds one to the stored 24-bit value, so a stored 0 reads as 1. This mirrors
        // ByteWriter.write24Minus1.
        return readInt24() + 1;
    }

    public int readInt24() throws IOException{
        byte[] bytes = getThreadBuffer();
        read(bytes, 0, 3);
        return (bytes[0] & 0xFF)
                | (bytes[1] & 0xFF) << 8
                | (bytes[2] & 0xFF) << 16;
    }

    /**
     * 读取4字节并判断是否与指定的4位字符串一致
     *
     * @param string 要比较的字符串
     */
    public boolean matchesString(String string) throws IOException {
        // Null, empty or wrong-length strings fail before any input is consumed.
        if(TextUtils.isEmpty(string) || string.length() != 4){
            return false;
        }

        // The four bytes are consumed whether or not they match.
        final int value = readInt32Raw();
        for (int i = 0; i < 4; i++){
            // Byte i, counted from the low end, is the i-th input byte. The tag therefore matches
            // when the input bytes equal the string's characters in order.
            if (((value >> (i * 8)) & 0xFF) != string.charAt(i)){
                return false;
            }
        }
        return true;
    }

}
