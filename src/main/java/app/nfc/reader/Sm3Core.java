/*
 * Works on big-endian 32-bit words. compress expands a 64-byte block into 68 words, runs 64 rounds
 * over the eight state words, then XORs the result with the input state. padding builds the final
 * bytes, which a caller compresses block by block starting from IV. Both return new arrays and
 * leave their inputs unchanged.
 */
package app.nfc.reader;

/**
 * The SM3 hash's compression function and message padding (GB/T 32905-2016), on 32-byte states
 * and 64-byte blocks.
 */
public class Sm3Core {

    /**
     * The starting state, as 32 bytes, for the first compress call of each message.
     */
    public static final byte[] IV = toBytes(new int[]{
            0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
            0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e});

    /**
     * Compresses one 64-byte block into the state and returns the new state.
     */
    public static byte[] compress(byte[] state, byte[] block) {
        // The words w[j] ^ w[j+4] are formed inline in the rounds below rather than stored, which
        // is why 68 words serve 64 rounds.
        int[] w = new int[68];
        for (int i = 0; i < 16; i++) {
            w[i] = readInt(block, i * 4);
        }
        for (int j = 16; j < 68; j++) {
            w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                    ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
        }
        int[] v = new int[8];
        for (int i = 0; i < 8; i++) {
            v[i] = readInt(state, i * 4);
        }
        int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
        for (int j = 0; j < 64; j++) {
            // One round constant serves rounds 0–15 and another rounds 16–63. Rotating by j % 32
            // matches Java's own masking of rotation counts to 0–31.
            int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
            int a12 = Integer.rotateLeft(a, 12);
            int ss1 = Integer.rotateLeft(a12 + e + Integer.rotateLeft(t, j % 32), 7);
            int ss2 = ss1 ^ a12;
            int ff = j < 16 ? a ^ b ^ c : (a & b) | (a & c) | (b & c);
            int gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
            // Int addition wraps modulo 2^32, as the word arithmetic needs, so no masking is done.
            int tt1 = ff + d + ss2 + (w[j] ^ w[j + 4]);
            int tt2 = gg + h + ss1 + w[j];
            d = c;
            c = Integer.rotateLeft(b, 9);
            b = a;
            a = tt1;
            h = g;
            g = Integer.rotateLeft(f, 19);
            f = e;
            e = p0(tt2);
        }
        int[] out = {a ^ v[0], b ^ v[1], c ^ v[2], d ^ v[3], e ^ v[4], f ^ v[5], g ^ v[6], h ^ v[7]};
        return toBytes(out);
    }

    /**
     * Pads the last bytes of a message that already had {@code blockCount} whole blocks: a 1 bit,
     * zeros, and the message's length in bits, to a multiple of 64 bytes.
     */
    public static byte[] padding(byte[] tail, int blockCount) {
        // k zero bytes bring the length to 56 mod 64, leaving 8 bytes for the bit length. Example:
        // a 3-byte tail gives k = 52 and 64 bytes out. A 56-byte tail gives k = -1 + 64 = 63 and
        // 128 bytes. An empty tail gives 64 bytes starting with 0x80.
        int k = 56 - (tail.length + 1) % 64;
        if (k < 0) {
            k += 64;
        }
        byte[] out = new byte[tail.length + 1 + k + 8];
        System.arraycopy(tail, 0, out, 0, tail.length);
        out[tail.length] = (byte) 0x80;
        // Widened to long before multiplying, so counts past 2^31 bits do not overflow; the length
        // is written big-endian into the last 8 bytes.
        long bits = ((long) blockCount * 64 + tail.length) * 8;
        for (int i = 0; i < 8; i++) {
            out[out.length - 1 - i] = (byte) (bits >>> (8 * i));
        }
        return out;
    }

    private static int p0(int x) {
        return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
    }

    private static int p1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static byte[] toBytes(int[] words) {
        byte[] out = new byte[words.length * 4];
        for (int i = 0; i < words.length; i++) {
            out[i * 4] = (byte) (words[i] >>> 24);
            out[i * 4 + 1] = (byte) (words[i] >>> 16);
            out[i * 4 + 2] = (byte) (words[i] >>> 8);
            out[i * 4 + 3] = (byte) words[i];
        }
        return out;
    }
}
