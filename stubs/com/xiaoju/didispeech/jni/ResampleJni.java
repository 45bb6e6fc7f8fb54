// Stand-in for the voice-assistant SDK's native resampler: 16-bit mono PCM taken down by a whole factor, each output sample the mean of the input samples it covers.
package com.xiaoju.didispeech.jni;

public class ResampleJni {
    private final int factor;

    public ResampleJni(int inputRate, int outputRate) {
        this.factor = Math.max(1, inputRate / Math.max(1, outputRate));
    }

    /** Resamples length bytes of input into output; outLength[0] gets the bytes written. */
    public int resample(byte[] input, int length, byte[] output, int[] outLength) {
        int samples = length / 2 / factor;
        for (int i = 0; i < samples; i++) {
            int sum = 0;
            for (int j = 0; j < factor; j++) {
                int at = (i * factor + j) * 2;
                sum += (short) ((input[at] & 0xff) | (input[at + 1] << 8));
            }
            int mean = sum / factor;
            output[i * 2] = (byte) mean;
            output[i * 2 + 1] = (byte) (mean >> 8);
        }
        outLength[0] = samples * 2;
        return 0;
    }
}
