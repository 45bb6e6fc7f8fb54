/*
 * Computes an SM3 hash as a stream: input is buffered into 64-byte blocks, and each full block is
 * compressed through Sm3Core into a chaining state that starts from Sm3Core.IV. Callers either use
 * digest for a one-shot uppercase hex string, or call update any number of times and then doFinal.
 * doFinal pads the buffered tail with the block count and compresses the result into state.
 */
package app.nfc.reader;

public class Sm3Digest {
    public byte[] buffer = new byte[64];
    public int bufferOffset;
    public byte[] state;
    public int blockCount = 0;

    public Sm3Digest() {
        state = Sm3Core.IV.clone();
    }

    public static String digest(byte[] data) {
        byte[] converted = new byte[32];
        Sm3Digest sm3 = new Sm3Digest();
        sm3.update(data, 0, data.length);
        sm3.doFinal(converted, 0);
        return HexUtils.toHex(converted);
    }

    /**
     * Copies the buffer before compressing it, then empties the buffer for the next block.
     */
    public final void processBlock() {
        byte[] block = new byte[64];
        System.arraycopy(buffer, 0, block, 0, 64);

        this.compressBlock(block);

        bufferOffset = 0;
    }

    public final void compressBlock(byte[] block) {
        byte[] newState = Sm3Core.compress(state, block);
        System.arraycopy(newState, 0, state, 0, state.length);
        blockCount++;
    }

    public void update(byte[] input, int inOff, int len) {
        // Blocks are compressed only when input overflows the free space. A buffer filled to
        // exactly 64 bytes is kept until more data arrives or computeState pads it. Example: with
        // bufferOffset 10 and len 150, 54 bytes top up the buffer and flush, 64 more flush, and
        // the last 32 stay buffered.
        if (64 - bufferOffset < len) {
            int remaining = 64 - bufferOffset;
            System.arraycopy(input, inOff, buffer, bufferOffset, remaining);
            len -= remaining;
            inOff += remaining;

            processBlock();
            while (len > 64) {
                System.arraycopy(input, inOff, buffer, 0, 64);
                len -= 64;
                inOff += 64;

                processBlock();
            }

        }
        System.arraycopy(input, inOff, buffer, bufferOffset, len);
        bufferOffset += len;

    }

    /**
     * Padding takes blockCount, the number of blocks compressed so far, and must come back as
     * whole 64-byte blocks, each of which is compressed into state.
     */
    public final byte[] computeState() {
        byte[] bufferTemp = new byte[64];
        byte[] tempBuffer = new byte[bufferOffset];
        System.arraycopy(this.buffer, 0, tempBuffer, 0, bufferOffset);
        tempBuffer = Sm3Core.padding(tempBuffer, blockCount);
        for (int i = 0; i < tempBuffer.length; i += 64) {
            System.arraycopy(tempBuffer, i, bufferTemp, 0, 64);
            this.compressBlock(bufferTemp);
        }
        return state;
    }

    /**
     * Writes the final state into out and returns 32 as the digest length.
     */
    public int doFinal(byte[] out, int outOff) {

        byte[] tmp = computeState();

        System.arraycopy(tmp, 0, out, 0, tmp.length);
        return 32;
    }
}
