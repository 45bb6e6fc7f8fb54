/*
 * Robolectric tests that load the PageTracker implementation from ServiceLocator and check what
 * reaches the analytics layers. The page-switch tests read AnalyticsHub's recorded events and pick
 * out their own by a unique "from" value or by a start time. The event tests cast the tracker to
 * PageTrackerProvider and poll Omega's tracked events for ids made unique with System.nanoTime.
 * These markers keep events recorded by other tests from matching.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.didi.sdk.business.api.AnalyticsHub;
import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.api.TrackerConfig;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.peltelin.driver.home.HomeView;
import com.peltelin.driver.home.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import servicelocator.ServiceLocator;

/** The page tracker, found in the service registry as the SDK finds it. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerProviderTest {

    @Test
    public void registeredTrackerNamesAPageAndReportsItsSwitch() {
        PageTracker tracker = ServiceLocator.load(PageTracker.class).get();
        OrderSelectorActivity page = Robolectric.buildActivity(OrderSelectorActivity.class).get();

        // The nanoTime suffix makes the value unique, so only this call's event matches; the loop
        // keeps the last match.
        String from = "push-" + System.nanoTime();
        tracker.trackActivityPageWithExtras(page, new HashMap<>(Collections.singletonMap("from", from)));

        AnalyticsHub.Event sent = null;
        for (AnalyticsHub.Event e : AnalyticsHub.getInstance().getEvents()) {
            if (from.equals(e.params.get("from"))) {
                sent = e;
            }
        }
        assertNotNull(sent);
        // Checks the page-switch event id and the page name that the tracker reports for
        // OrderSelectorActivity.
        assertEquals("hh_dri_pg_sw", sent.id);
        assertEquals("order_selector", sent.params.get("page"));
    }

    @Test
    public void theHomePageAndItsSideBarAreReportedAsTheyShow() {
        // Events older than this are ignored when the pages are collected.
        long start = System.currentTimeMillis();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new HomeView.ShowPersonalCenterMsg());
        // Idling the main looper runs the work queued by the posted message before the events are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy();

        List<Object> pages = AnalyticsHub.getInstance().getEvents().stream()
                .filter(e -> e.time >= start && "hh_dri_pg_sw".equals(e.id))
                .map(e -> e.params.get("page")).collect(Collectors.toList());
        assertTrue(pages.toString(), pages.contains("home") && pages.contains("home_side_page"));
    }

    @Test
    public void anEventTheFilterConsumesNeverReachesTheAnalyticsSdk() throws Exception {
        PageTrackerProvider tracker = (PageTrackerProvider) ServiceLocator.load(PageTracker.class).get();
        String drop = "ptp_drop_" + System.nanoTime();
        String keep = "ptp_keep_" + System.nanoTime();
        // Two events pass through the filter, so the count reaching zero shows onEvent saw both.
        CountDownLatch filtered = new CountDownLatch(2);
        tracker.trackerConfig = new TrackerConfig() {
            @Override
            public EventFilter getEventFilter() {
                return new EventFilter() {
                    @Override
                    public boolean onEvent(String eventId, String label, Map params) {
                        filtered.countDown();
                        // Returning true consumes the event, so only drop is held back and keep
                        // goes on to the SDK.
                        return drop.equals(eventId);
                    }

                    @Override
                    public boolean onError(String name, String message, String stack, String id, Map params) {
                        return false;
                    }

                    @Override
                    public boolean onRealtimeEvent(String eventId, String label, Map params) {
                        return false;
                    }
                };
            }
        };

        tracker.trackEvent(drop);
        tracker.trackEvent(keep, "label");

        // Waits up to 60 s for both filter calls, then polls every 20 ms for up to another 60 s
        // until keep is tracked.
        assertTrue(filtered.await(60, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 60_000;
        while (!tracked(keep) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(tracked(keep));
        // drop is checked only after keep has been tracked.
        assertFalse(tracked(drop));
    }

    @Test
    public void aReleaseSampledEventDoesNotSendTheCallersAppName() throws Exception {
        PageTrackerProvider tracker = (PageTrackerProvider) ServiceLocator.load(PageTracker.class).get();
        // Clears FLAG_DEBUGGABLE on the application info so the app counts as a release build for
        // this test.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        String id = "ptp_sampled_" + System.nanoTime();
        // The caller sets s_app_name to "biz"; the test asserts that the tracked event carries
        // some other value or none.
        tracker.trackSampledEvent(id, new HashMap<>(Collections.singletonMap("s_app_name", "biz")), null);

        long end = System.currentTimeMillis() + 60_000;
        while (!tracked(id) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Returns at the first event with this id; reaching the throw means none was tracked
        // within the 60 s poll.
        for (Event e : Omega.getTrackedEvents()) {
            if (id.equals(e.getEventId())) {
                assertNotEquals("biz", e.getAllAttrs().get("s_app_name"));
                return;
            }
        }
        throw new AssertionError("not tracked: " + id);
    }

    /**
     * Scans Omega's tracked events for an exact id match.
     */
    private static boolean tracked(String eventId) {
        for (Event e : Omega.getTrackedEvents()) {
            if (eventId.equals(e.getEventId())) {
                return true;
            }
        }
        return false;
    }
}
