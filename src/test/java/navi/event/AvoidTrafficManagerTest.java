/*
 * Checks how the navigation wrapper and AvoidTrafficManager turn the map's traffic event route
 * points into the list passed to onTrafficEventListChanged. Both collaborators are anonymous
 * subclasses. The map returns the mutable events field and treats only icon key "5" as covered.
 * The wrapper reports a current route tagged "7" and answers snap for route id 7 only.
 * onTrafficEventListChanged stores its argument in told, and UNTOLD marks that no call happened,
 * so a null list can be told apart from silence. The ApolloHawaii toggle is static and is reset
 * after each test.
 */
package navi.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import app.guidance.Route;
import app.navigation2.NaviRoute;
import app.navigation3.SnapResult;
import app.traffic.TrafficEventPoint;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AvoidTrafficManagerTest {
    /**
     * Sentinel compared by identity, so it can never equal a list or null that the wrapper
     * reports.
     */
    private static final Object UNTOLD = new Object();

    /** The map (renderer) holding the decoded events; a hint icon covers the event with id 5. */
    private final DidiMapExt map = new DidiMapExt(new MapView(RuntimeEnvironment.getApplication())) {
        @Override
        public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
            return events;
        }

        @Override
        public boolean isCoveredByHintIcon(String iconKey) {
            return "5".equals(iconKey);
        }
    };
    /**
     * Read anew on every call, so a test reassigns it to change what the map reports without
     * building new stubs.
     */
    private List<TrafficEventRoutePoint> events = new ArrayList<>();
    /**
     * index and shapeOffset give the car's position along the route shape, and events are judged
     * ahead of or behind it.
     */
    private final SnapResult snap = new SnapResult();
    private Object told = UNTOLD;

    /** The navigation wrapper on route 7 with the car snapped at {@link #snap} (the engine's part). */
    private final NavigationWrapper_V2 wrapper = new NavigationWrapper_V2() {
        // t hands back snap for route id 7 and null for any other id.
        private final NaviManager naviManager = new NaviManager() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T t(long routeId) {
                return routeId == 7 ? (T) snap : null;
            }
        };

        @Override
        public DidiMap getDidiMap() {
            return map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getCurrentRoute() {
            // The current route is built with traffic tag text "7", the same id string the tests
            // pass to setTrafficEventData.
            Route route = new Route(0, 0);
            route.setTrafficTagText("7");
            return (T) new NaviRoute(route);
        }

        @Override
        public NaviManager getNaviManager() {
            return naviManager;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onTrafficEventListChanged(List list) {
            told = list;
        }
    };

    /**
     * coorIdx and shapeOffset place the event on the route shape, in the same terms as snap.index
     * and snap.shapeOffset.
     */
    private static TrafficEventRoutePoint event(long routeId, long eventId, int index, double offset) {
        TrafficEventRoutePoint point = new TrafficEventRoutePoint();
        point.routeId = routeId;
        point.eventId = eventId;
        point.coorIdx = index;
        point.shapeOffset = offset;
        return point;
    }

    @After
    public void resetToggle() {
        // The toggle is static, so it is turned off again to keep other tests unaffected.
        ApolloHawaii.isAvoidLightOpen = false;
    }

    @Test
    public void newTrafficDataShowsTheEventsAheadWithoutTheOneUnderAHintIcon() {
        ApolloHawaii.isAvoidLightOpen = true;
        events = Arrays.asList(event(7, 1, 2, 0), event(7, 9, 6, 3), event(8, 3, 9, 0), event(7, 5, 4, 2.5),
                event(7, 6, 4, 1));
        // Worked example with the car at index 4, offset 2. Id 1 (index 2) and id 6 (index 4,
        // offset 1) are behind. Id 3 is on route 8. Id 5 (index 4, offset 2.5) is the nearest
        // ahead but covered. That leaves only id 9.
        snap.index = 4;
        snap.shapeOffset = 2;

        wrapper.setTrafficEventData(new byte[] {1}, "7");

        // Behind the car (index 2, or offset 1 < 2) and other routes are dropped; the nearest (id 5) is under a hint icon.
        List<?> shown = (List<?>) told;
        assertEquals(1, shown.size());
        // The shown point's icon key is the event id as text.
        assertEquals("9", ((TrafficEventPoint) shown.get(0)).getIconKey());

        // The nearest event is dropped only when a hint icon covers it.
        events = Arrays.asList(event(7, 9, 6, 3), event(7, 4, 5, 0));
        wrapper.setTrafficEventData(new byte[] {1}, "7");
        assertEquals(2, ((List<?>) told).size());
    }

    @Test
    public void noEventsOrNoSnapTellsNullAndTheToggleOffTellsNothing() {
        ApolloHawaii.isAvoidLightOpen = true;
        // An index of -1 stands for a car without a snap position; with it, the wrapper path tells
        // null.
        snap.index = -1;
        events = Arrays.asList(event(7, 9, 6, 3));
        wrapper.setTrafficEventData(null, "7");
        assertNull(told);

        told = UNTOLD;
        // Calling the manager directly for route 7 with zero arguments tells the one route 7 event
        // even though snap.index is -1.
        new AvoidTrafficManager(wrapper).notifyEventListChanged(7, 0, 0);
        assertEquals(1, ((List<?>) told).size());
        events = new ArrayList<>();
        // With no events the same call tells null, not an empty list.
        new AvoidTrafficManager(wrapper).notifyEventListChanged(7, 0, 0);
        assertNull(told);

        // With the toggle off, setTrafficEventData makes no call at all, so told keeps the
        // sentinel.
        ApolloHawaii.isAvoidLightOpen = false;
        told = UNTOLD;
        wrapper.setTrafficEventData(null, "7");
        assertSame(UNTOLD, told);
    }
}
