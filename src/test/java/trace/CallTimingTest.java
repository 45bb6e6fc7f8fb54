/*
 * Drives CallTiming by hand with millisecond stamps and checks three things: its reached-event
 * lookups, its JSON written against a moment, and the partial copy it makes up to an event.
 */
package trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call's timings: its events, a copy up to an event, and their JSON relative to a moment. */
@RunWith(RobolectricTestRunner.class)
public class CallTimingTest {

    @Test
    public void eventsAreKeptAndWrittenAsMicrosFromTheMoment() throws Exception {
        CallTiming timing = new CallTiming(new CallTrace());
        // All stamps are given relative to the moment 1000 that toJson uses later.
        timing.recordCallStart(1_000L);
        timing.recordEvent(CallTiming.DNS_START, 1_002L);
        timing.recordEvent(CallTiming.REQUEST_HEADERS_END, 1_010L);
        assertTrue(timing.reachedEvent(CallTiming.DNS_START));
        assertFalse(timing.reachedEvent(CallTiming.RESPONSE_BODY_END));

        JSONArray json = new JSONArray(timing.toJson(1_000L));
        assertEquals(1_000L, json.getLong(0));
        // Offsets become microseconds: DNS at 1002 is 2 ms after 1000, which is 2000 µs, and
        // headers end at 1010, which is 10 ms or 10000 µs.
        assertEquals(2_000L, json.getLong(CallTiming.DNS_START));
        assertEquals(10_000L, json.getLong(CallTiming.REQUEST_HEADERS_END));
        // An event that was never recorded is written as -1, not as an offset.
        assertEquals(-1L, json.getLong(CallTiming.REQUEST_BODY_END));
        // The array holds one slot per event index, and PROXY_SELECT_START is its last index.
        assertEquals(CallTiming.PROXY_SELECT_START + 1, json.length());

        // a copy keeps the events below the given one; missing ones are -1
        CallTiming copy = timing.copyUpTo(CallTiming.REQUEST_FAILED);
        assertEquals(Long.valueOf(1_002L), copy.getTimings().get(CallTiming.DNS_START));
        assertEquals(Long.valueOf(-1L), copy.getTimings().get(CallTiming.REQUEST_BODY_END));
        assertFalse(copy.getTimings().containsKey(CallTiming.REQUEST_HEADERS_END));
        // The original never recorded a failure, so the copy's failure time is -1 too.
        assertEquals(-1L, copy.getRequestFailedTime().timeMs);
    }
}
