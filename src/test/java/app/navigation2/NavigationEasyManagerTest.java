/*
 * Exercises NavigationEasyManager end to end under Robolectric. Routes are built from RouteData
 * through convertRouteData, then guidance is started and simulated, and match states are pushed
 * point by point. A dynamic proxy captures every call the manager makes on its NavigationListener,
 * and spoken collects what reaches the TTS listener. Listener calls are posted to the main looper,
 * so each test idles that looper before reading the recorded calls.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navi.RouteData;
import app.navigation3.ActionInfo;
import app.navigation.NavDataInfo2;
import app.navigation.NavTtsListener;
import app.navigation.NavigationListener;
import voice.VoiceBroadcast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationEasyManagerTest {
    /**
     * calls and args move in step: index i of both describes the same listener call, which lastArg
     * and indexUpdates rely on.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private final List<NavDataInfo2> spoken = new ArrayList<>();
    private NavigationEasyManager manager;

    /** Records every listener call as "name" with its last argument. */
    private NavigationListener recorder() {
        return (NavigationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationListener.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    // A call with no arguments still gets a one-slot array, so lastArg reads null
                    // from it instead of failing.
                    args.add(a == null ? new Object[1] : a);
                    // Listener methods that return int need a non-null value, since a proxy
                    // returning null for a primitive return type throws NullPointerException.
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }

    private Object lastArg(String name) {
        // lastIndexOf picks the most recent call of that name; a name never recorded gives index
        // -1, and get then throws.
        Object[] a = args.get(calls.lastIndexOf(name));
        return a[a.length - 1];
    }

    private static NaviRoute route(String id, LatLng... points) {
        RouteData data = new RouteData();
        data.trafficTagText = id;
        data.points = Arrays.asList(points);
        // trafficTagText becomes the route id, as getRouteId later returns "42", "1" and "2".
        return (NaviRoute) NavigationEasyManager.convertRouteData(data);
    }

    /**
     * Each point lies 0.001 degree of latitude north of the last, so A to C spans about 2 × 111 m
     * = 222 m, the total named in the start prompt.
     */
    private static final LatLng A = new LatLng(39.900, 116.400);
    private static final LatLng B = new LatLng(39.901, 116.400);
    private static final LatLng C = new LatLng(39.902, 116.400);

    @Before
    public void setUp() {
        manager = new NavigationEasyManager(RuntimeEnvironment.getApplication());
        manager.setNavigationListener(recorder());
        manager.setTtsListener(new NavTtsListener() {
            public void init() {
            }

            public void speakText(String text) {
            }

            public void speak(NavDataInfo2 data) {
                spoken.add(data);
            }
        });
    }

    @Test
    public void guidanceStartsSimulatesAlongTheRouteAndStops() {
        manager.setRoute(route("42", A, B, C), false);
        manager.startNavi();
        manager.simulateNavi();
        manager.pushMatchState(A, 0, 0, 0f);
        manager.pushMatchState(B, 1, 0, 0f);
        manager.pushMatchState(C, 2, 0, 0f);
        shadowOf(Looper.getMainLooper()).idle();

        VoiceBroadcast start = (VoiceBroadcast) lastArg("onStatusCode");
        assertEquals("开始导航，全程222米", start.text);
        // Each pushed match state yields one onIndexUpdate, whose second argument is the point
        // index 0, 1 and then 2.
        assertEquals(Arrays.asList(0, 1, 2), indexUpdates());
        assertEquals(0, lastArg("onNumberUpdate"));
        assertEquals("已到达目的地附近", lastArg("onSpeakText"));
        assertEquals("42", ((NavArrivedEventBackInfo) lastArg("onArrivedDetail")).getRouteId());

        // the host speaks the engine's prompt through the manager's TTS listener
        manager.broadcastVoice(start);
        assertEquals("navi/nav_start.wav", spoken.get(0).audioPath);

        manager.stopNavi();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("clearRouteOverlay"));
    }

    private List<Object> indexUpdates() {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).equals("onIndexUpdate")) {
                // The point index is the second argument of onIndexUpdate.
                values.add(args.get(i)[1]);
            }
        }
        return values;
    }

    @Test
    public void noRouteNoStartReplacedRouteDroppedAndTrafficLaidOnTheRoute() {
        manager.startNavi();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a route, startNavi posts no status code to the listener.
        assertFalse(calls.contains("onStatusCode"));

        NavigationListener secondary = recorder();
        manager.setSecondaryListener(secondary);
        manager.setRoute(route("1", A, B), false);
        manager.startNavi();
        // Passing true replaces the current route while the engine keeps guiding route 1, which
        // stays in originalRoute.
        manager.setRoute(route("2", A, C), true);
        manager.pushMatchState(B, 1, 0, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        // the engine still guides route 1: its position updates no longer reach the listeners
        assertFalse(calls.contains("onRouteResultUpdate"));
        assertEquals("1", manager.originalRoute.getRouteId());
        assertEquals("2", manager.getCurrentRoute().getRouteId());

        // traffic items are laid on the current route: status and point range of each, items past its end dropped
        traffic.LineItem jam = new traffic.LineItem();
        // The current route A–C has point indexes 0 and 1. jam ends at 1 and is kept with its
        // status 3 over 0..1, while beyond ends at 5, past the last index, and is dropped.
        jam.status = 3;
        jam.endIndex = 1;
        traffic.LineItem beyond = new traffic.LineItem();
        beyond.endIndex = 5;
        manager.updateLineItems(Arrays.asList(jam, beyond));
        shadowOf(Looper.getMainLooper()).idle();
        Object[] traffic = args.get(calls.lastIndexOf("onLinkIdsUpdate"));
        assertEquals(Arrays.asList(3), traffic[0]);
        assertEquals(Arrays.asList(0, 1), traffic[1]);
    }

    @Test
    public void voicePromptsAndRouteConversionRules() {
        VoiceBroadcast broadcast = new VoiceBroadcast();
        broadcast.text = "前方[p0]右转";
        broadcast.status = 2;
        // With voice on, the text is spoken unchanged. After setVoiceEnabled(false) the same
        // broadcast is spoken with the [p0] mark turned into a comma and no audio path.
        manager.broadcastVoice(broadcast);
        manager.setVoiceEnabled(false);
        manager.broadcastVoice(broadcast);
        assertEquals("前方[p0]右转", spoken.get(0).text);
        assertEquals("前方，右转", spoken.get(1).text);
        assertNull(spoken.get(1).audioPath);

        RouteData empty = new RouteData();
        // A RouteData without points converts to null.
        assertNull(NavigationEasyManager.convertRouteData(empty));
        // a route without traffic items gets one segment over all its points
        NaviRoute route = route("7", A, B, C);
        assertEquals(Arrays.asList(0, 0, 2), route.route.segmentIds);
        // The single line item ends at the last point index, 2, of the three-point route.
        assertEquals(2, route.route.lineItems.get(0).endIndex);
    }

    @Test
    public void anActionUpdateWithoutAMatchStateReachesTheListener() {
        manager.setSecondaryListener(recorder());
        manager.setRoute(route("5", A, B), false);
        // Route "5" is the current route, and no match state has been pushed before this direct
        // engine callback; the update must still reach the listener.
        manager.engineListener.onMapViewUpdate("5", null, new ActionInfo(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onRouteResultUpdate"));
    }
}
