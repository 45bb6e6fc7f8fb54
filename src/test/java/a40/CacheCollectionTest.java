/*
 * Checks the record cache using fixed offsets from the current clock. The cache is built with a
 * 10-second window and a one-second minimum gap. It is then fed a stale time, a too-close time and
 * a repeated time. Afterwards it is queried by range, by tail and by age, and finally drained.
 */
package a40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.model.TimedRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tracking cache keeps recent records: expired ones leave on each add; too-close and repeated times are refused. */
@RunWith(RobolectricTestRunner.class)
public class CacheCollectionTest {

    /**
     * The record is a lambda whose only content is the given timestamp, so the cache has nothing
     * but time to go on.
     */
    private static TimedRecord at(long time) {
        return () -> time;
    }

    private static List<Long> times(List<TimedRecord> records) {
        List<Long> times = new ArrayList<>();
        for (TimedRecord r : records) {
            times.add(r.getTimeStamp());
        }
        return times;
    }

    @Test
    public void keepsRecentRecordsAndRefusesCloseOrRepeatedOnes() {
        long now = System.currentTimeMillis();
        CacheCollection<TimedRecord> cache = new CacheCollection<>(10_000L, false);
        cache.setMinInterval(1_000L);
        cache.add(at(now - 60_000L));
        cache.add(at(now - 5_000L));
        // now-60000 is 60 seconds old, beyond the 10000 ms window, so adding now-5000 removes it.
        assertEquals(List.of(now - 5_000L), times(cache.toList()));

        // now-4500 is only 500 ms after the kept now-5000, under the 1000 ms gap, and the next add
        // repeats now-5000 exactly; both are refused.
        cache.add(at(now - 4_500L));
        cache.add(at(now - 5_000L));
        cache.add(at(now - 3_000L));
        cache.add(at(now - 1_000L));
        assertEquals(List.of(now - 5_000L, now - 3_000L, now - 1_000L), times(cache.toList()));
        // With bounds now-4000 and now-1000, now-3000 is returned but now-1000 is not, so a record
        // on the upper bound is left out.
        assertEquals(List.of(now - 3_000L), times(cache.between(now - 4_000L, now - 1_000L)));
        assertEquals(List.of(now - 3_000L, now - 1_000L), times(cache.takeLast(2)));
        assertTrue(cache.isExpired(4_000L));

        assertEquals(3, cache.drain().size());
        assertTrue(cache.isEmpty());
    }
}
