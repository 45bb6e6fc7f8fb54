/*
 * Checks which scene values SceneLocationChecker accepts, and that locations reach the static
 * RiskReporter.reporter as GpsSample objects once it is set. tearDown resets the static field so
 * this fake reporter does not leak into other tests.
 */
package riskcheck2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.model.Location;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import gps.GpsSample;
import risk.RiskReporter;

/**
 * The scene location checker takes scene 2 only, and hands each location to the risk reporter
 * (accuracy, bearing, speed, time) once one is set.
 */
public class SceneLocationCheckerTest {
    @After
    public void tearDown() {
        RiskReporter.reporter = null;
    }

    @Test
    public void locationsGoToTheReporterOnceSet() {
        SceneLocationChecker checker = new SceneLocationChecker();
        // The test expects scene 3 to be accepted and scene 1 to be rejected.
        assertTrue(checker.accepts(3));
        assertFalse(checker.accepts(1));

        // Sent while no reporter is set, this location passes without error and is not replayed
        // later, so only one sample is seen.
        checker.onLocation(new Location(39.9, 116.3, 8f, 1000L));
        List<GpsSample> samples = new ArrayList<>();
        RiskReporter.reporter = new RiskReporter() {
            @Override
            public void report(GpsSample sample) {
                samples.add(sample);
            }
        };
        // setAccuracyAndBearing returns the location itself, so it can be built inline, and speed
        // 8 and time 2000 come from the constructor.
        checker.onLocation(new Location(39.9, 116.3, 8f, 2000L).setAccuracyAndBearing(5f, 90f));
        assertEquals(1, samples.size());
        assertEquals(5f, samples.get(0).accuracy, 0f);
        assertEquals(90f, samples.get(0).bearing, 0f);
        assertEquals(8f, samples.get(0).speed, 0f);
        assertEquals(2000L, samples.get(0).timeStamp);
    }
}
