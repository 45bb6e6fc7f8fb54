/*
 * Runs DiDiNavigationV2 in simulated mode on a map taken from a Robolectric MapView. It checks the
 * callbacks the navigation makes to the host, the route overview toggle of its default view, and
 * the voice destination edit. Each test calls setCurrentNavView before navigating. Drives and
 * distance reports only advance as the test idles the main looper, so the idle durations decide
 * how far a drive gets before each assert.
 */
package com.didi.nav.sdk.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.guidance.Route;
import app.navigation2.NaviRoute;
import config.NaviConfig;

@RunWith(RobolectricTestRunner.class)
public class DiDiNavigationV2Test {

    @Test
    public void simulatedDriveReportsGuidanceAndArrivalToTheHostAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        DiDiNavigationV2 navigation = new DiDiNavigationV2(app, map, new NaviConfig.Builder().setSimulate(true).build());
        navigation.setCurrentNavView(new FrameLayout(app), null);
        final List<Integer> distancesLeft = new ArrayList<>();
        final List<NavArrivedEventBackInfo> arrivals = new ArrayList<>();
        // Only the remaining distance is recorded; the seconds argument is ignored.
        navigation.setEtaEdaInfoCallback((distance, seconds) -> distancesLeft.add(distance));
        navigation.setNavCloseCallback(new DiDiNavigationContract.NavigationCallback.ArrivedActionListener() {
            @Override public void onActionEnd() {}
            @Override public void onActionStart() {}
            @Override public void onActionResult(NavArrivedEventBackInfo info, boolean success) {
                arrivals.add(info);
            }
        });
        // Three points spaced 0.001 degree of latitude apart, about 111 m each, make a straight
        // route of about 222 m.
        Route route = new Route(0, 0);
        route.pathPoints.add(new LatLng(39.900, 116.400));
        route.pathPoints.add(new LatLng(39.901, 116.400));
        route.pathPoints.add(new LatLng(39.902, 116.400));

        assertTrue(navigation.startNav(new NaviRoute(route)));
        // Five seconds of idling must be enough for the simulated drive to reach the end, as the
        // asserts below require.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        // The drive gives three distance reports, each smaller than the one before, and the last
        // is 0; arrival is reported exactly once.
        assertEquals(3, distancesLeft.size());
        assertTrue(distancesLeft.get(0) > distancesLeft.get(1));
        assertEquals(0, (int) distancesLeft.get(2));
        assertEquals(1, arrivals.size());

        distancesLeft.clear();
        // A second drive stopped after one second gives one distance report and no new arrival,
        // and afterwards the navigation no longer counts as navigating.
        navigation.startNav(new NaviRoute(route));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        navigation.stopSDKNav();
        // The later five-second idle would deliver any reports still pending, so the counts below
        // show that stopSDKNav cancelled them.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, distancesLeft.size());
        assertEquals(1, arrivals.size());
        assertFalse(navigation.isAdapterNavigating());
    }

    @Test
    public void theRouteOverviewShowsOnlyWhenAskedWhileNavigating() {
        Application app = RuntimeEnvironment.getApplication();
        DiDiNavigationV2 navigation = new DiDiNavigationV2(app, new MapView(app).getMap(), new NaviConfig.Builder().setSimulate(true).build());
        navigation.setCurrentNavView(new FrameLayout(app), null);
        // navView holds the default view once setCurrentNavView has run. Its panel is cast to
        // NavFullView to reach the overview layout.
        DiDiNavigationDefaultView view = (DiDiNavigationDefaultView) navigation.navView;
        android.view.View overview = ((com.didi.nav.sdk.common.widget.full.NavFullView) view.navigationPanel).routeOverviewLayout;

        // Asking for the overview before startNav must leave it hidden.
        view.setRouteOverview(true);
        assertEquals("no overview before navigating", android.view.View.GONE, overview.getVisibility());
        Route route = new Route(0, 0);
        route.pathPoints.add(new LatLng(39.900, 116.400));
        route.pathPoints.add(new LatLng(39.902, 116.400));
        assertTrue(navigation.startNav(new NaviRoute(route)));
        view.setRouteOverview(true);
        assertEquals(android.view.View.VISIBLE, overview.getVisibility());
        view.setRouteOverview(false);
        assertEquals(android.view.View.GONE, overview.getVisibility());
        navigation.stopSDKNav();
    }

    @Test
    public void aVoiceDestinationEditIsStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // This test uses the default config without simulation; voiceEnterModifyDest must return
        // true once a nav view is set.
        DiDiNavigationV2 navigation = new DiDiNavigationV2(app, new MapView(app).getMap(), new NaviConfig.Builder().build());
        navigation.setCurrentNavView(new FrameLayout(app), null);

        assertTrue(navigation.voiceEnterModifyDest());
    }
}
