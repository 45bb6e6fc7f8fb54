/*
 * ShareDispatcher is a singleton holding one listener, and the listener it hands out as default
 * forwards each share result to it. The first test wraps the recorder in a ReportingListener,
 * which records a share-result event with platform, result and its extra attributes. It also shows
 * that only the first result is forwarded. The second test sends a failure on an unknown platform
 * to an indexed listener and expects both onFail and onFailWithIndex with the share-failed code.
 * tearDown clears the singleton's listener, which would otherwise outlive the test.
 */
package share;

import static org.junit.Assert.assertEquals;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.errorcode.ErrorCodes;

/** A share's result reaches the listener of the share once; the reporting listener tracks it on the way. */
@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {
    private final List<String> got = new ArrayList<>();

    /**
     * Implements the indexed interface so the index callback is visible too; every call becomes
     * one line in got.
     */
    private final ShareEvents.IndexedCompleteListener recorder = new ShareEvents.IndexedCompleteListener() {
        @Override
        public void onComplete(SharePlatform platform) {
            got.add("complete " + platform.getPlatformName());
        }

        @Override
        public void onFail(SharePlatform platform) {
            got.add("fail " + platform.getPlatformName());
        }

        @Override
        public void onCancel(SharePlatform platform) {
            got.add("cancel " + platform.getPlatformName());
        }

        @Override
        public void onFailWithIndex(SharePlatform platform, int index) {
            got.add("index " + index);
        }
    };

    @After
    public void tearDown() {
        ShareDispatcher.getInstance().setListener(null);
    }

    @Test
    public void weChatResultIsTrackedAndReachesTheShareOnce() {
        ShareDispatcher.getInstance().setListener(new ReportingListener(recorder, Collections.singletonMap("scene", "trip")));
        // Results enter through this default listener, which passes them on to the listener set
        // just above.
        ShareEvents.CompleteListener results = ShareDispatcher.getInstance().getDefaultListener();
        results.onComplete(SharePlatform.WXCHAT_PLATFORM);
        results.onCancel(SharePlatform.WXCHAT_PLATFORM); // a later result finds no listener
        assertEquals(Collections.singletonList("complete wechat"), got);
        List<Event> events = Omega.getTrackedEvents();
        // Only the newest tracked event is inspected: the one recorded for this completion.
        Event last = events.get(events.size() - 1);
        assertEquals(tracking.ShareTracker.EVENT_SHARE_RESULT, last.getEventId());
        // WXCHAT_PLATFORM appears as "wechat" in both the name and the event; "success" reflects
        // onComplete, and "scene" comes from the map given to ReportingListener.
        assertEquals("wechat", last.getAllAttrs().get("platform"));
        assertEquals("success", last.getAllAttrs().get("result"));
        assertEquals("trip", last.getAllAttrs().get("scene"));
    }

    @Test
    public void failureOnOtherPlatformsTellsTheCodeToIndexedListeners() {
        ShareDispatcher.getInstance().setListener(recorder);
        ShareDispatcher.getInstance().getDefaultListener().onFail(SharePlatform.UNKNOWN);
        // onFail comes first, then onFailWithIndex carrying ErrorCodes.SHARE_FAILED.
        assertEquals(List.of("fail unknown", "index " + ErrorCodes.SHARE_FAILED), got);
    }
}
