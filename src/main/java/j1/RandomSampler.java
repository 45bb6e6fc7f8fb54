/*
 * Decides with one uniform draw from 0 to 999 whether an event with a per-thousand rate is
 * sampled.
 */
package j1;

import java.util.Random;

public class RandomSampler {
    public static final Random random = new Random();

    // sampleSize is a rate per thousand
    public static boolean isSampled(int sampleSize) {
        if (sampleSize >= 1000) {
            return true;
        } else if (sampleSize <= 0) {
            return false;
        }

        // A rate of 250 passes draws 0 to 249, which is about a quarter of calls.
        int point = random.nextInt(1000);

        return point < sampleSize;
    }
}
