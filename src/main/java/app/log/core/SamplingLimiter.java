package app.log.core;

import androidx.annotation.RestrictTo;

/**
 * A sampling limiter implementation with doubling delay.
 *
 * <h3>Sampling</h3>
 *
 * Sampling start from the first try. Sampling method is 'count & mask == mask' ,
 * that means among every X (X=mask+1) runs one run will be allowed to log.
 *
 * <h3>Doubling Delay</h3>
 *
 * Doubling is one way to auto adjust the throughput but at the opposite direction:
 * growing delay when logging too fast.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SamplingLimiter implements RateLimiter {
    public static final int SHIFT_BITS = 2;
    public static final int INITIAL_MASK = 0xf;
    public static final int MAX_MASK = 0xffff;
    public static final long DEFAULT_MIN_DELAY = 100L;
    public static final long DEFAULT_MAX_DELAY = 800L;

    public long minDelay;
    public long maxDelay;
    public volatile long mask;
    public long count;
    public long earliestTime;
    public long latestTime;

    public SamplingLimiter() {
        this(DEFAULT_MIN_DELAY, DEFAULT_MAX_DELAY, System.currentTimeMillis());
    }

    public SamplingLimiter(final long minDelay, final long maxDelay, final long currTime) {
        mask = INITIAL_MASK;
        count = 0;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        // The window starts at construction, so an allowed run sooner than minDelay after it grows
        // the mask.
        earliestTime = currTime + minDelay;
        latestTime = currTime + maxDelay;
    }

    @Override
    public final boolean allow(final long currTime) {
        // Every (mask+1)th call passes. With mask 0xf, counts 15, 31 and 47 are allowed. The mask
        // must stay of the form 2^n-1.
        boolean miss = ((count++ & mask) != mask);
        if (!miss) {
            // An allowed run came sooner than minDelay after the last one, so sample less often:
            // 0xf becomes 0x1f.
            if (currTime < earliestTime)
                growMask();
            updateWindow(currTime);
        } else if (currTime > latestTime) {
            shrinkMask();
            updateWindow(currTime);
            return false;
        }

        return !miss;
    }

    /**
     * Get total count.
     */
    public long getCount() {
        return count;
    }

    /**
     * Get mask.
     */
    public long getMask() {
        return mask;
    }

    public final void updateWindow(final long currTime) {
        earliestTime = currTime + minDelay;
        latestTime = currTime + maxDelay;
    }

    public final void shrinkMask() {
        // latest time
        mask >>>= SHIFT_BITS;
    }

    public final void growMask() {
        // earliest time
        if (mask >= MAX_MASK)
            return;
        mask = (mask << 1) | 1;
    }
}
