/*
 * Checks RouteMarkerManager against a NavigationSession drawn on a real MapView map, with an
 * engine facade built as a dynamic proxy. refreshMultiRouteMarker places an ETA bubble on
 * alternative routes by comparing them with the current route. updateRouteMarker and
 * updateRouteOverlays hand shape indexes and offsets only to the overlay of the matching route.
 * The proxy computes per-route metrics from the route id and answers every other method from a
 * map, so each test steers the manager through that map.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.outer.navigation.NavigationSession;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.guidance.Route;

@RunWith(RobolectricTestRunner.class)
public class RouteMarkerManagerTest {
    /**
     * JUnit creates a new instance for each test method, so the map's labels and the session's
     * state start fresh in each test.
     */
    private final DidiMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
    private final NavigationSession session = new NavigationSession(map);

    @Test
    public void alternativeRouteGetsEtaBubbleComparedWithCurrentRoute() {
        // The second test shows that an idle session gets no bubble, so this one marks the session
        // busy first.
        session.idle = false;
        Route current = route("1", "Main road");
        RouteEntry alternative = new RouteEntry(route("2", "Ring road"));
        alternative.bubbleInfo = new Object();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getCurrentRoute", current);
        // Only the alternative gets a label; neither the current route nor the entry with an empty
        // id adds one.
        answers.put("getRouteList", Arrays.asList(new RouteEntry(current), alternative, new RouteEntry(route("", "none"))));
        // Route type 2 lets bubbles through here; the next test's type 1 shows none.
        answers.put("getRouteType", 2);
        answers.put("getRouteTag", "fast");
        answers.put("isRouteCharged", false);

        new RouteMarkerManager(session, engine(answers)).refreshMultiRouteMarker();

        assertEquals(1, map.getBubbleController().labels.size());
        // Labels are keyed by route id as a long, hence 2L.
        TextLableOnRoute label = (TextLableOnRoute) map.getBubbleController().labels.get(2L);
        // route 2: 600 s against 300 s -> 5 minutes slower, 90 s longer, 2 more lights
        assertEquals("慢5分钟,Ring road,fast;2;,90,2,0", label.name);
        assertEquals(0, label.type);
    }

    @Test
    public void idleSessionOrNonPreferredRouteTypeShowsNoBubble() {
        Route current = route("1", "Main road");
        RouteEntry alternative = new RouteEntry(route("2", "Ring road"));
        alternative.bubbleInfo = new Object();
        Map<String, Object> answers = new HashMap<>();
        answers.put("getCurrentRoute", current);
        answers.put("getRouteList", Arrays.asList(alternative));
        answers.put("getRouteType", 1);
        answers.put("isRouteCharged", false);
        RouteMarkerManager manager = new RouteMarkerManager(session, engine(answers));

        // The first call runs with the session still idle, and the second with a busy session but
        // route type 1; neither adds a label.
        manager.refreshMultiRouteMarker();
        session.idle = false;
        manager.refreshMultiRouteMarker();

        assertTrue(map.getBubbleController().labels.isEmpty());
    }

    @Test
    public void shapeIndexesReachOnlyTheRouteLayerOfThatRoute() {
        RouteOverlay one = new RouteOverlay(1, Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.91, 116.41)));
        // Route two shares route one's point list, so drawnPoints can be compared with that same
        // list.
        RouteOverlay two = new RouteOverlay(2, one.getShape().getShapeLatLng());
        session.routeOverlays.add(one);
        session.routeOverlays.add(two);
        RouteMarkerManager manager = new RouteMarkerManager(session, engine(new HashMap<>()));

        // The offsets arrive swapped on the overlay: 40 becomes the start offset and 5 the end
        // offset.
        manager.updateRouteMarker("2", new ArrayList<>(Arrays.asList(0, 1)), new ArrayList<>(Arrays.asList(5, 40)));
        manager.updateRouteOverlays("1", new ArrayList<>(Arrays.asList(0, 1)), new ArrayList<>());
        // An empty route id matches no overlay, so neither refresh count goes up.
        manager.updateRouteMarker("", new ArrayList<>(), new ArrayList<>());

        assertEquals(1, two.refreshCount);
        assertEquals(40, two.drawnStartOffset);
        assertEquals(5, two.drawnEndOffset);
        assertEquals(one.getShape().getShapeLatLng(), two.drawnPoints);
        // route 1 had no offsets: redrawn with its new indexes, its drawn shape unchanged
        assertEquals(1, one.refreshCount);
        // Identity check: route one is redrawn from a new list, not from its shape's own list
        // object.
        assertFalse(one.drawnPoints == one.getShape().getShapeLatLng());
        // toMinutes rounds to the nearest minute: 59 s gives 1, 125 s gives 2, and -5 s gives 0.
        assertEquals(1, manager.toMinutes(59));
        assertEquals(2, manager.toMinutes(125));
        assertEquals(0, manager.toMinutes(-5));
    }

    private static Route route(String id, String name) {
        Route route = new Route(0, 0);
        route.trafficTagText = id;
        route.setRouteName(name);
        return route;
    }

    /** The engine facade: per route id 1/2, duration index 300/600 s, time 1000/1090 s, lights 3/5. */
    private static NaviEngine2 engine(Map<String, Object> answers) {
        return (NaviEngine2) Proxy.newProxyInstance(NaviEngine2.class.getClassLoader(),
                new Class<?>[] {NaviEngine2.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Only a call with a single Long argument is read as a route id; any other
                    // call counts as id 0 and so gets the second route's values.
                    long id = args != null && args.length == 1 && args[0] instanceof Long ? (Long) args[0] : 0;
                    switch (name) {
                        case "getRouteDistanceIndex":
                            return id == 1 ? 300 : 600;
                        case "getRouteDuration":
                            return id == 1 ? 1000L : 1090L;
                        case "getRouteTrafficCount":
                            return id == 1 ? 3 : 5;
                        case "getJamIndex":
                            return 0;
                        default:
                            // A method missing from the map returns null, which throws
                            // NullPointerException for a primitive return type, so such methods
                            // need an entry.
                            return answers.get(name);
                    }
                });
    }
}
