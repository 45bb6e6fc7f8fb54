/*
 * Measures how loud a PCM buffer is.
 */
package app.util2;

/** The loudness of recorded sound. */
public final class VolumeUtil {
    private VolumeUtil() {
    }

    /**
     * The loudness of 16-bit little-endian PCM in decibels of its RMS amplitude (0 for silence, about 90 at full
     * scale); an odd last byte is ignored.
     */
    public static float calculate(byte[] pcm) {
        if (pcm == null || pcm.length < 2) {
            return 0f;
        }
        int samples = pcm.length / 2;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            // The low byte is masked and the high byte is sign-extended by the shift; the short
            // cast keeps 16 bits, so bytes 0x00, 0xFF give -256.
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples);
        // An RMS below 1 counts as silence and avoids a negative or infinite log; a steady
        // amplitude of 100 gives 20 × log10(100) = 40.
        return rms < 1 ? 0f : (float) (20 * Math.log10(rms));
    }
}
