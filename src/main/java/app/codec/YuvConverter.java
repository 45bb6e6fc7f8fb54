/*
 * Rotates NV21 camera frames a quarter turn clockwise into a new array, optionally mirrored. All
 * three public methods go through turn, and convertNv21 and rotate produce the same output.
 */
package app.codec;

/** NV21 frames of the camera turned upright: a quarter turn clockwise, mirrored when asked. */
public final class YuvConverter {
    private YuvConverter() {
    }

    /** The w x h frame turned a quarter clockwise (h x w). */
    public static byte[] convertNv21(byte[] data, int w, int h) {
        return turn(data, w, h, false);
    }

    /** The same, mirrored left to right (a front camera's frame as the user sees it). */
    public static byte[] convertNv21Mirrored(byte[] data, int w, int h) {
        return turn(data, w, h, true);
    }

    /** The w x h frame turned a quarter clockwise (h x w). */
    public static byte[] rotate(byte[] data, int w, int h) {
        return turn(data, w, h, false);
    }

    /**
     * Needs src of at least w * h * 3 / 2 bytes: a w x h luma plane followed by interleaved chroma
     * pairs, one pair per 2 x 2 block.
     */
    private static byte[] turn(byte[] src, int w, int h, boolean mirror) {
        byte[] dst = new byte[w * h * 3 / 2];
        // Destination is h wide and w high; its (x, y) comes from the source's (y, h - 1 - x).
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                // With w 4 and h 2, destination (0, 0) takes index 4, which is source row 1,
                // column 0. Mirroring fills each destination row from its right end.
                int dx = mirror ? h - 1 - x : x;
                dst[y * h + dx] = src[(h - 1 - x) * w + y];
            }
        }
        int cw = w / 2;
        int ch = h / 2;
        int base = w * h;
        // The chroma plane is turned in the same way on a cw x ch grid of pairs. Each pair is
        // copied as a unit, so its byte order stays intact.
        for (int y = 0; y < cw; y++) {
            for (int x = 0; x < ch; x++) {
                int dx = mirror ? ch - 1 - x : x;
                int s = base + ((ch - 1 - x) * cw + y) * 2;
                int d = base + (y * ch + dx) * 2;
                dst[d] = src[s];
                dst[d + 1] = src[s + 1];
            }
        }
        return dst;
    }
}
