/*
 * Measures repeated operations: start records a wall-clock timestamp, and stop adds the elapsed
 * milliseconds to a running total, bumps the count, recomputes the average and logs all three.
 */
package d;

import com.didi.sdk.logging.LoggerFactory;

import vq.Logger2;

/**
 * Time statistic
 */
public final class TimeStat {

    public final Logger2 logger = LoggerFactory.getLogger("TimeStat");

    public String name;
    public long startTime;
    public long totalTime;
    public long count;
    public long avgTime;

    public final boolean enabled;

    public TimeStat(String name) {
        this.enabled = true;
        this.name = name;
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
    }

    public long stop() {
        final long costTime = System.currentTimeMillis() - startTime;
        totalTime += costTime;
        count += 1;
        // Integer division truncates; for example, a total of 25 ms over 2 calls gives avgTime 12.
        avgTime = totalTime / count;

        logger.info(name + ": total operation: " + count + ", process time: " + costTime + "ms, avg time: " + avgTime + "ms");

        return costTime;
    }

    public long getAvgTime() {
        return avgTime;
    }
}
