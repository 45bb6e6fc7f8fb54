/*
 * Gives block-based binary-to-text codecs a shared output buffer and the Object, String and byte[]
 * entry points. Subclasses supply encodeBlock, decodeBlock and isInAlphabet. encode and decode
 * each call reset, pass the whole input to the subclass block method, call it again with length
 * -1, then copy the bytes it wrote out through readResults. buffer, pos, writePos, modulus,
 * currentLinePos and eof are public mutable fields shared with the subclass, so one instance holds
 * the state of only one conversion at a time.
 */
package app.codec;

import org.apache.commons.codec.BinaryDecoder;
import org.apache.commons.codec.BinaryEncoder;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.StringUtils;

public abstract class BaseNCodec implements BinaryEncoder, BinaryDecoder {

    public static final byte PAD = '=';                                  // 61

    public static final int DEFAULT_BUFFER_SIZE = 8192;
    public static final int PEM_CHUNK_SIZE = 64;

    public static final int MASK_8BITS = 0xff;
    public static final int CHUNK_SIZE = 76;
    public static final int MIN_SEGMENT_LENGTH = 2;

    public final byte pad = PAD;

    /**
     * Output of the current conversion. It is null before the first resizeBuffer and again once
     * readResults has drained it, and hasData and available test exactly that.
     */
    public byte[] buffer;

    /**
     * Read index that readResults advances; it never moves past writePos.
     */
    public int pos;

    public int modulus;

    public int currentLinePos;

    /**
     * End of the written bytes, so writePos minus pos is the count still unread.
     */
    public int writePos;

    public boolean eof;

    public final int unencodedBlockSize;
    public final int encodedBlockSize;
    public final int lineLength;
    public final int lineSeparatorSize;

    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                      final int lineLength, final int lineSeparatorSize) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Rounds the line length down to a whole number of encoded blocks, for example 77 with a
        // block size of 4 gives 76. It becomes 0, which turns off line wrapping, when either the
        // length or the separator size is not positive.
        this.lineLength = (lineLength > 0 && lineSeparatorSize > 0) ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        this.lineSeparatorSize = lineSeparatorSize;
    }

    public static boolean isWhiteSpace(final byte byteToCheck) {
        switch (byteToCheck) {
            case ' ':
            case '\n':
            case '\r':
            case '\t':
                return true;
            default:
                return false;
        }
    }

    @Override
    public Object decode(final Object pObject) throws DecoderException {
        if (pObject instanceof byte[]) {
            return decode((byte[]) pObject);
        } else if (pObject instanceof String) {
            return decode((String) pObject);
        } else {
            throw new DecoderException("Parameter supplied to Base-N decode is not a byte[] or a String");
        }
    }

    @Override
    public Object encode(final Object pObject) throws EncoderException {
        if (!(pObject instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base-N encode is not a byte[]");
        }
        return encode((byte[]) pObject);
    }

    public String encodeToString(final byte[] pArray) {
        return StringUtils.newStringUtf8(encode(pArray));
    }

    /**
     * Null gives false; otherwise it returns true at the first byte that is the pad or in the
     * subclass alphabet.
     */
    public boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            if (PAD == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On first use this allocates getDefaultBufferSize bytes and zeroes both indices. Later calls
     * double the array and keep its contents and indices.
     */
    public final void resizeBuffer() {
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            pos = 0;
            writePos = 0;
        } else {
            final byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }

    public void ensureBufferSpace(final int size) {
        // Grows only when no buffer exists or writing size more bytes at writePos would run past
        // its end.
        if (buffer == null || buffer.length < writePos + size) {
            resizeBuffer();
        }
    }

    /**
     * Clears every piece of per-conversion state, so a later encode or decode cannot see leftovers
     * from an earlier one.
     */
    public final void reset() {
        buffer = null;
        pos = 0;
        writePos = 0;
        currentLinePos = 0;
        modulus = 0;
        eof = false;
    }

    public abstract void encodeBlock(byte[] pArray, int pI, int pLength);

    public abstract void decodeBlock(byte[] pArray, int pI, int pLength);

    public abstract boolean isInAlphabet(byte value);

    public boolean isInAlphabetString(final String pArrayOctet) {
        return isInAlphabetArray(StringUtils.getBytesUtf8(pArrayOctet), true);
    }

    public boolean hasData() {
        return buffer != null;
    }

    public int available() {
        return buffer != null ? writePos - pos : 0;
    }

    public int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * Whole blocks are rounded up, then one separator is added per started line. For example 10
     * bytes with 3-byte input blocks and 4-byte output blocks gives 4 blocks, or 16 bytes. With
     * lineLength 76 and a 2-byte separator, that is one line, so 18 bytes.
     */
    public long getEncodeLength(final byte[] pArray) {
        long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * (long) encodedBlockSize;
        if (lineLength > 0) {
            len += (len + lineLength - 1L) / lineLength * lineSeparatorSize;
        }

        return len;
    }

    @Override
    public byte[] encode(final byte[] pArray) {
        reset();
        // Null or empty input comes back as the same reference, without calling the subclass.
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }

        encodeBlock(pArray, 0, pArray.length);
        encodeBlock(pArray, 0, -1);    // 写入尾部
        final byte[] buf = new byte[writePos - pos];
        readResults(buf, 0, buf.length);
        return buf;
    }

    @Override
    public byte[] decode(final byte[] b) {
        reset();
        if (b == null || b.length == 0) {
            return b;
        }

        decodeBlock(b, 0, b.length);
        decodeBlock(b, 0, -1);  // 写入尾部
        final byte[] buf = new byte[writePos];
        readResults(buf, 0, buf.length);
        return buf;
    }

    public byte[] decode(final String pArray) {
        return decode(StringUtils.getBytesUtf8(pArray));
    }

    public String encodeBytesToString(final byte[] pArray) {
        return StringUtils.newStringUtf8(encode(pArray));
    }

    /**
     * Copies at most bAvail unread bytes into b at bPos and advances pos. It drops the buffer once
     * everything has been read. With no buffer it returns -1 after eof is set, otherwise 0.
     */
    public int readResults(final byte[] b, final int bPos, final int bAvail) {
        if (buffer != null) {
            final int len = Math.min(available(), bAvail);
            System.arraycopy(buffer, pos, b, bPos, len);
            pos += len;
            if (pos >= writePos) {
                buffer = null; // 清空缓存
            }
            return len;
        } else {
            return eof ? -1 : 0;
        }
    }

    /**
     * With allowWSPad set, the pad byte and space, tab, CR and LF are accepted as well. An empty
     * array gives true.
     */
    public boolean isInAlphabetArray(final byte[] arrayOctet, final boolean allowWSPad) {
        for (int i = 0; i < arrayOctet.length; i++) {
            if (!isInAlphabet(arrayOctet[i])) {
                if (allowWSPad && (arrayOctet[i] == PAD || isWhiteSpace(arrayOctet[i]))) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }
}
