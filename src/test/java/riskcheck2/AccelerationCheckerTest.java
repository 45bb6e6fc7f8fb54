/*
 * Feeds two runs of speeds to an AccelerationChecker and queues every report its callback
 * receives. The gentle run must report nothing, and the hard run exactly one ACCELERATION report
 * carrying its window of points. The callback also asserts the ACCELERATION config type on every
 * call.
 */
package riskcheck2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The acceleration checker: a run of rising speeds, ended by a point that is not faster, is
 * reported when it holds enough points, lasts long enough and its average acceleration reaches the
 * threshold; a gentler run is not.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerationCheckerTest {
    @Test
    public void hardAccelerationRunIsReported() throws Exception {
        LinkedBlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();
        AccelerationChecker checker = new AccelerationChecker(null, (type, data) -> {
            assertEquals(ConfigType.ACCELERATION, type);
            reports.add(data);
        });
        // Timestamps start 9 s in the past at one-second steps, and the hard run begins 5 s after
        // the gentle one, so the two never overlap.
        long t = System.currentTimeMillis() - 9000;

        // 5 to 8 m/s over 3 s: 1 m/s², below the 2 m/s² threshold.
        float[] gentle = {5, 6, 7, 8, 7};
        for (int i = 0; i < gentle.length; i++) {
            checker.onLocation(new Location(39.9, 116.3, gentle[i], t + i * 1000L));
        }
        // Waits up to about 60 s for the checker to stop running before concluding that the gentle
        // run produced no report.
        for (int i = 0; i < 6000 && checker.isRunning(); i++) {
            Thread.sleep(10);
        }
        assertNull(reports.poll());
        // 5 to 11 m/s over 3 s: 2 m/s².
        float[] hard = {5, 7, 9, 11, 10};
        for (int i = 0; i < hard.length; i++) {
            checker.onLocation(new Location(39.9, 116.3, hard[i], t + 5000 + i * 1000L));
        }

        Object[] report = reports.poll(60, TimeUnit.SECONDS);
        assertEquals(RiskBehavior.ACCELERATION, report[0]);
        List<?> window = (List<?>) report[1];
        // The window holds the four rising points 5, 7, 9 and 11, while the closing 10 ends the
        // run and is left out.
        assertEquals(4, window.size());
        assertEquals(11f, ((Location) window.get(3)).getMSSpeed(), 0f);
        // No second report may follow within 1 s.
        assertNull(reports.poll(1, TimeUnit.SECONDS));
    }
}
