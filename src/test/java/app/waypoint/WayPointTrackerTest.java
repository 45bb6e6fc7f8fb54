/*
 * Feeds WayPointTracker a suggestion click built from a PoiSelectParam and an RpcPoi, then reads
 * the newest tracked event to check its id and attributes. The same poi object is reused with its
 * coordinates zeroed to see which attributes drop out. A query input with a null param must track
 * nothing at all.
 */
package app.waypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs under Robolectric so the tracker has an Android environment.
 */
@RunWith(RobolectricTestRunner.class)
public class WayPointTrackerTest {

    /**
     * The newest tracked event; this assumes the call just made tracked one, otherwise it yields
     * an older event or throws on an empty list.
     */
    private static Event last() {
        List<Event> events = Omega.getTrackedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void reportsTheChosenSuggestionOfTheWaypointPage() {
        PoiSelectParam<?, ?> param = new PoiSelectParam<>();
        param.entrancePageId = "confirm";
        param.addressType = 2;
        RpcPoiBaseInfo base = new RpcPoiBaseInfo();
        base.poi_id = "p1";
        base.displayname = "West Gate";
        base.lat = 39.9;
        base.lng = 116.3;
        base.poi_tag = new ArrayList<>();
        RpcPoiBaseInfoTag tag = new RpcPoiBaseInfoTag();
        tag.name = "metro";
        base.poi_tag.add(tag);
        RpcPoi poi = new RpcPoi(base);

        WayPointTracker.INSTANCE.trackSuggestClick(param, 3, 1, 1500L, null, poi);
        Event event = last();
        Map<String, Object> attrs = event.getAllAttrs();
        assertEquals("didisix_destconfirm_tosuglst_ck", event.getEventId());
        assertEquals("p1", attrs.get("poi_id"));
        assertEquals("metro", attrs.get("tag_name"));
        // A null query is tracked as an empty string.
        assertEquals("", attrs.get("query"));
        // location_type is 0 for this poi, with lat 39.9 and lng 116.3 set.
        assertEquals(0, attrs.get("location_type"));

        // With both coordinates at zero the next click is tracked without poi_id, while the given
        // query is kept.
        base.lat = 0;
        base.lng = 0;
        WayPointTracker.INSTANCE.trackSuggestClick(param, 3, 1, 1500L, "gate", poi);
        assertFalse(last().getAllAttrs().containsKey("poi_id"));
        assertEquals("gate", last().getAllAttrs().get("query"));

        int count = Omega.getTrackedEvents().size();
        // A null param makes trackQueryInput track nothing, shown by the event count staying the
        // same.
        WayPointTracker.trackQueryInput(null, "gate", "s1");
        assertEquals(count, Omega.getTrackedEvents().size());
    }
}
