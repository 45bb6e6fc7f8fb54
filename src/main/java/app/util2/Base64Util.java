/*
 * Converts between bytes and standard Base64 text that uses the ALPH_CHARS alphabet and '='
 * padding. encodeToString packs each 3 input bytes into 4 characters, inserts line feeds and pads
 * a final 1- or 2-byte remainder. decodeBytes reverses this while skipping whitespace, and decode
 * is its whole-array entry point.
 */
package app.util2;

import java.io.UnsupportedEncodingException;

public final class Base64Util {

    /**
     * The index is the 6-bit value: 0-25 map to 'A'-'Z', 26-51 to 'a'-'z', 52-61 to the digits, 62
     * to '+' and 63 to '/'.
     */
    public static final byte[] ALPH_CHARS = { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I',
            (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
            (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
            (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's',
            (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
            (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/' };

    public static byte[] decodeBytes(byte[] data, int len) {
        // The output is sized from the raw length before whitespace and padding are trimmed, so it
        // can be larger than needed, and the real length is copied out at the end. Input shorter
        // than 4 bytes gives an empty array.
        int len34 = len / 4 * 3;
        if (len34 == 0) {
            return new byte[0];
        }
        byte[] outBuff = new byte[len34];
        int padCount = 0;

        // skip trailing whitespace and count trailing '=' padding
        while (true) {
            byte last = data[len - 1];
            if ((last != '\n') && (last != '\r') && (last != ' ') && (last != '\t')) {
                if (last != '=') {
                    break;
                }
                padCount++;
            }
            len--;
        }

        int bits = 0;
        int outBuffPosn = 0;
        int charCount = 0;
        for (int i = 0; i < len; i++) {
            int sbiDecode = data[i];

            // Maps each character to its 6-bit value: 'a' (97) minus 'G' (71) is 26, and '0' (48)
            // plus 4 is 52, matching ALPH_CHARS. Any other character makes the whole call return
            // null.
            if ((sbiDecode == '\n') || (sbiDecode == '\r') || (sbiDecode == ' ') || (sbiDecode == '\t'))
                continue;
            else if ((sbiDecode >= 'A') && (sbiDecode <= 'Z'))
                sbiDecode -= 'A';
            else if ((sbiDecode >= 'a') && (sbiDecode <= 'z'))
                sbiDecode -= 'G';
            else if ((sbiDecode >= '0') && (sbiDecode <= '9'))
                sbiDecode += 4;
            else if (sbiDecode == '+')
                sbiDecode = 62;
            else if (sbiDecode == '/')
                sbiDecode = 63;
            else
                return null;

            // Shifts 6 more bits into the accumulator, so after every fourth data character its
            // low 24 bits hold three output bytes. Bits from earlier groups stay above them but
            // are masked off.
            bits = (byte) sbiDecode | bits << 6;
            if (charCount % 4 == 3) {
                outBuff[outBuffPosn] = ((byte) ((bits & 0xff0000) >> 16));
                outBuff[outBuffPosn + 1] = ((byte) ((bits & 0xff00) >> 8));
                outBuff[outBuffPosn + 2] = ((byte) (bits & 0xff));
                outBuffPosn += 3;
            }
            charCount++;
        }

        // Characters of a padded final group are shifted as if the missing ones were zero. For
        // "QQ==", bits is 16<<6|16 = 1040, which shifted by 12 is 0x410000, giving the single byte
        // 0x41. For "QUI=", bits is 0x10508, which shifted by 6 is 0x414200, giving 0x41 and 0x42.
        if (padCount > 0) {
            final int shiftPosn = bits << (6 * padCount);
            outBuff[(outBuffPosn++)] = ((byte) ((shiftPosn & 0xff0000) >> 16));
            if (padCount == 1)
                outBuff[(outBuffPosn++)] = ((byte) ((shiftPosn & 0xff00) >> 8));
        }

        byte[] out = new byte[outBuffPosn];
        System.arraycopy(outBuff, 0, out, 0, outBuffPosn);

        return out;
    }

    public static String encodeToString(byte[] data, String charset) throws UnsupportedEncodingException {
        // Length estimate for the full groups, with splitNum counting line feeds; the buffer adds
        // those slots plus 3 more for the final partial group.
        int dataArrLen = data.length * 4 / 3;
        int splitNum = dataArrLen / 76;

        byte[] b64Chars = new byte[dataArrLen + splitNum + 3];
        // idx is the end of the last complete 3-byte group; the remaining 0 to 2 bytes are handled
        // after the loop.
        int idx = data.length - data.length % 3;
        int jdx = 0;
        for (int kdx = 0, k = 0; kdx < idx; kdx += 3) {
            b64Chars[jdx] = ALPH_CHARS[(data[kdx] & 0xff) >> 2];
            b64Chars[(jdx + 1)] = ALPH_CHARS[((data[kdx] & 0x03) << 4 | (data[(kdx + 1)] & 0xff) >> 4)];
            b64Chars[(jdx + 2)] = ALPH_CHARS[((data[(kdx + 1)] & 0x0f) << 2 | (data[(kdx + 2)] & 0xff) >> 6)];
            b64Chars[(jdx + 3)] = ALPH_CHARS[(data[(kdx + 2)] & 0x3f)];

            // insert a line feed after every 76 output characters
            if (((jdx + 4 - k) % 76 == 0) && (jdx + 4 != 0)) {
                // k counts the line feeds already written, so jdx + 4 - k is the number of Base64
                // characters so far. The first feed lands at index 76, and the next follows each
                // further 76 characters. The value 10 is the ASCII line feed.
                b64Chars[(jdx + 4)] = 10;
                k++;
                jdx += 1;
            }
            jdx += 4;
        }

        // One leftover byte yields 2 characters plus "==", and two leftover bytes yield 3 plus
        // "="; 61 is the ASCII code of '='. No line feed is added after this final group.
        int leftOver = data.length % 3;
        if (leftOver == 1) {
            b64Chars[jdx] = ALPH_CHARS[((data[idx] & 0xff) >> 2)];
            b64Chars[(jdx + 1)] = ALPH_CHARS[((data[idx] & 0x03) << 4)];
            b64Chars[(jdx + 2)] = 61;
            b64Chars[(jdx + 3)] = 61;
            jdx += 4;
        } else if (leftOver == 2) {
            b64Chars[jdx] = ALPH_CHARS[((data[idx] & 0xff) >> 2)];
            b64Chars[(jdx + 1)] = ALPH_CHARS[((data[idx] & 0x03) << 4 | (data[(idx + 1)] & 0xff) >> 4)];
            b64Chars[(jdx + 2)] = ALPH_CHARS[((data[(idx + 1)] & 0x0f) << 2)];
            b64Chars[(jdx + 3)] = 61;
            jdx += 4;
        }
        // Only the first jdx bytes were written, so the unused tail of the buffer is left out.
        return new String(b64Chars, 0, jdx, charset);
    }

    public static byte[] decode(byte[] data) {
        return decodeBytes(data, data.length);
    }
}
