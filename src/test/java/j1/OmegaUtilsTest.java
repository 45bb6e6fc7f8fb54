/*
 * Drives the location-algorithm and memory upload helpers through their static entry points and
 * reads the events they track. setUp gives the GNSS collector an order name and source id that
 * uploads must carry. tearDown restores every static field, because these helpers keep their state
 * and settings in statics shared across tests. last() finds the newest event with an id, so an
 * upload shows up as a new event object.
 */
package j1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.vdr.sensor.GnssCollector;
import vdr.VdrSensorConfig;

/** The location module's upload helpers: algo-fix delays and memory during an order go out with the order of the GNSS collector. */
@RunWith(RobolectricTestRunner.class)
public class OmegaUtilsTest {

    @Before
    public void setUp() {
        GnssCollector.lastSourceName = "order-7";
        GnssCollector.lastSourceId = 4;
    }

    @After
    public void tearDown() {
        GnssCollector.lastSourceName = "";
        GnssCollector.lastSourceId = -1;
        VdrSensorConfig.omegaUploadSample = -1;
        LocRecAlgoOmegaUtils.reset();
        LocRecAlgoOmegaUtils.clearState();
        MemoryCollectOmegaUtils.uploadSampleRate = -1;
        MemoryCollectOmegaUtils.sampleTimeMs = -1;
        MemoryCollectOmegaUtils.maxCollectTimeMs = -1;
        MemoryCollectOmegaUtils.collectStartDelayMs = -1;
        MemoryCollectOmegaUtils.collectStartTs = 0;
        MemoryCollectOmegaUtils.lastUploadTs = 0;
        MemoryCollectOmegaUtils.lastOrderId = "";
    }

    private static DidiVDRLocation fix(long ts) {
        DidiVDRLocation location = new DidiVDRLocation();
        location.ts = ts;
        return location;
    }

    private static Event last(String id) {
        List<Event> events = Omega.getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (id.equals(events.get(i).getEventId())) {
                // Scans from the end to return the most recent event with the id, or null if there
                // is none.
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void algoFixesUploadTheirLargeDelaysOnceTheIntervalPassed() {
        VdrSensorConfig.omegaUploadSample = 1000;
        LocRecAlgoOmegaUtils.reset();
        LocRecAlgoOmegaUtils.clearState();
        // The fixes are 1000 ms and then 2000 ms apart; the 2000 ms gap after the fix at 11000 is
        // what the delay array reports.
        LocRecAlgoOmegaUtils.onLocation(fix(10_000));
        LocRecAlgoOmegaUtils.onLocation(fix(11_000));
        LocRecAlgoOmegaUtils.onLocation(fix(13_000));
        Event before = last(LocRecAlgoOmegaUtils.EVENT_ID);
        // This fix is one millisecond short of the upload interval counted from the first fix, so
        // nothing new is tracked.
        LocRecAlgoOmegaUtils.onLocation(fix(10_000 + LocRecAlgoOmegaUtils.UPLOAD_INTERVAL_MS - 1));
        assertSame(before, last(LocRecAlgoOmegaUtils.EVENT_ID));

        // Reaching exactly the interval sends the upload.
        LocRecAlgoOmegaUtils.onLocation(fix(10_000 + LocRecAlgoOmegaUtils.UPLOAD_INTERVAL_MS));

        Event event = last(LocRecAlgoOmegaUtils.EVENT_ID);
        assertNotSame(before, event);
        assertEquals("order-7", event.getAllAttrs().get("order_id"));
        // driver_state carries the collector's source id set in setUp.
        assertEquals(4, event.getAllAttrs().get("driver_state"));
        assertTrue(String.valueOf(event.getAllAttrs().get("delay_info_array")).contains("11000=2000"));
        // Uploading resets the location count for the next interval.
        assertEquals(0, LocRecAlgoOmegaUtils.locCount);
    }

    @Test
    public void memoryIsUploadedOnlyInsideTheWindowOfAServingOrder() {
        MemoryCollectOmegaUtils.uploadSampleRate = 1000;
        MemoryCollectOmegaUtils.sampleTimeMs = 10_000;
        MemoryCollectOmegaUtils.maxCollectTimeMs = 180_000;
        MemoryCollectOmegaUtils.collectStartDelayMs = 60_000;
        Event before = last(MemoryCollectOmegaUtils.EVENT_ID); // the stand-in keeps only the last 500 events

        // The first tick starts the window; 100000 plus the 60000 start delay is 160000, and that
        // tick is still too early.
        MemoryCollectOmegaUtils.onCollectTick(100_000);
        MemoryCollectOmegaUtils.onCollectTick(160_000);
        assertSame(before, last(MemoryCollectOmegaUtils.EVENT_ID));

        // One millisecond past the start delay, the first memory upload goes out, tagged with the
        // collector's order.
        MemoryCollectOmegaUtils.onCollectTick(160_001);
        Event event = last(MemoryCollectOmegaUtils.EVENT_ID);
        assertNotSame(before, event);
        assertEquals("order-7", event.getAllAttrs().get("o_id"));

        GnssCollector.lastSourceId = 2;
        // With the source id changed from 4 to 2, the window resets to 0 and no upload is tracked.
        MemoryCollectOmegaUtils.onCollectTick(200_000);
        assertEquals(0, MemoryCollectOmegaUtils.collectStartTs);
        assertSame(event, last(MemoryCollectOmegaUtils.EVENT_ID));
    }
}
