/*
 * Decodes 32-bit integers in either byte order, big-endian 16-bit shorts and four-character tags
 * from an InputSource through DataInput's read. Every read fills a four-byte scratch array kept
 * per thread, so threads never share it, and the value is then built from those bytes by masking
 * and shifting.
 */
package bytes;

import android.text.TextUtils;

import java.io.IOException;

import io.DataInput;
import io.InputSource;

public class EndianReader extends DataInput
{
    public static ThreadLocal<byte[]> buffer = new ThreadLocal<byte[]>();

    public EndianReader(InputSource source)
    {
        super(source);
    }

    public static byte[] getBuffer()
    {
        byte[] b = buffer.get();
        if (b == null)
        {
            b = new byte[4];

            buffer.set(b);
        }

        return b;
    }

    public int readIntBigEndian() throws IOException
    {
        byte[] b = getBuffer();

        read(b, 0, 4);

        // The first byte is the most significant: bytes 12 34 56 78 (hex) give 0x12345678. Masking
        // with 0xFF stops negative bytes from sign-extending into the higher bits.
        return ((b[3] & 0xFF))
                | ((b[2] & 0xFF) << 8)
                | ((b[1] & 0xFF) << 16)
                | ((b[0] & 0xFF) << 24);
    }

    public int readIntLittleEndian() throws IOException
    {
        byte[] b = getBuffer();

        read(b, 0, 4);

        return ((b[0] & 0xFF))
                | ((b[1] & 0xFF) << 8)
                | ((b[2] & 0xFF) << 16)
                | ((b[3] & 0xFF) << 24);
    }

    public boolean checkFourCC(String fourCC) throws IOException
    {
        if (TextUtils.isEmpty(fourCC) || fourCC.length() != 4)
        {
            return false;
        }

        int value = readIntLittleEndian();

        // Reading little-endian puts stream byte i at shift i*8, so each tag character is compared
        // with the byte at the same position in the stream.
        for (int i = 0; i < 4; ++i)
        {
            if (((value >> (i * 8)) & 255) != fourCC.charAt(i))
            {
                return false;
            }
        }

        return true;
    }

    public short readShort() throws IOException
    {
        byte[] b = getBuffer();

        read(b, 0, 2);

        return (short) ((b[1] & 0xFF)
                | ((b[0] & 0xFF) << 8));
    }
}
