/*
 * Calls one public entry in each of several small packages under Robolectric with no toggles
 * applied. It covers HMI click reports read back from the analytics SDK's tracked events, the
 * heat-map config defaults, the traffic URL, the minute-and-second formatter and the cache item
 * view's text fields. find takes the latest tracked event with a given id, so earlier events with
 * that id from other tests don't affect the result.
 */
package un;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import map.heat.XHeatInfoApolloBean;
import sb.CacheItemView;
import timeformat.TimeFormatter;
import w4.UrlConfig;

/** Public calls of the short packages: navigation HMI events, heat-map config, route URLs, time text, cache item view. */
@RunWith(RobolectricTestRunner.class)
public class NaviHmiAndHeatConfigTest {

    @Test
    public void hmiEventsReachAnalyticsWithTheirKeys() {
        HmiReporter.reportRedPacketClick("task-1", "fence-9");
        HmiReporter.reportAroundIconClick("gas");
        List<Event> events = Omega.getTrackedEvents();
        Event click = find(events, "map_navi_hmi_redpacket_ck");
        // Each report puts its arguments under fixed attribute keys, here taskid and fenceid.
        assertEquals("task-1", click.getAllAttrs().get("taskid"));
        assertEquals("fence-9", click.getAllAttrs().get("fenceid"));
        Event icon = find(events, "map_navi_hmi_around_icon_ck");
        assertEquals("gas", icon.getAllAttrs().get("icon_type"));
        // No driver tracker handed to the driving SDK: the id is empty, the event still goes out.
        assertEquals("", icon.getAllAttrs().get("driver_id"));
    }

    @Test
    public void heatConfigKeepsItsDefaultsWithoutTheToggle() {
        XHeatInfoApolloBean bean = HeatInfoConfig.getHeatInfoConfig();
        // No heat-map toggle is applied here, so every field keeps its default.
        // ApolloToggleProviderTest's tearDown empties the toggles it sets.
        assertEquals(XHeatInfoApolloBean.defaultFrequency, bean.mFrequency);
        assertEquals(XHeatInfoApolloBean.defaultMaxRadius, bean.mMaxRadius);
        assertEquals(XHeatInfoApolloBean.defaultZoom, bean.mZoom);
        assertEquals(XHeatInfoApolloBean.defaultHeatAlpha, bean.mHeatAlpha, 0.0);
    }

    @Test
    public void routeUrlsUseTheLiveHostWhileTheDebugToggleIsOff() {
        // The traffic URL is the base URL plus a fixed path, and the debug toggle, when off,
        // leaves the base unchanged.
        assertEquals(UrlConfig.baseUrl + "/navi/v1/traffic/", UrlConfig.trafficUrl());
    }

    @Test
    public void secondsAreShownAsMinutesAndSeconds() {
        // 125 s is 2 minutes and 5 seconds, and a negative count shows as zero for both.
        assertEquals("2分5秒", TimeFormatter.INSTANCE.formatSeconds(125));
        assertEquals("0分0秒", TimeFormatter.INSTANCE.formatSeconds(-3));
    }

    @Test
    public void cacheItemViewShowsSizeAndMd5() {
        Context context = RuntimeEnvironment.getApplication();
        CacheItemView item = new CacheItemView(context);
        item.setSize("12 KB");
        item.setMd5("abc123");
        // The setters run before getView, and the fields still show their texts afterwards.
        View view = item.getView();
        assertNotNull(view);
        assertEquals("12 KB", item.sizeText.getText().toString());
        assertEquals("abc123", item.md5Text.getText().toString());
    }

    private static Event find(List<Event> events, String id) {
        // Searches from the end so the most recent event with that id wins.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (id.equals(events.get(i).getEventId())) {
                return events.get(i);
            }
        }
        // Fails with the missing id in the message. The return after it is never reached, since
        // assertTrue(false) throws.
        assertTrue("no event " + id, false);
        return null;
    }
}
