/*
 * Checks two parts of the navigation Monitor under Robolectric. A battery-overheat broadcast
 * becomes one BatteryOverheat event, but only between NavigationAdapter.startNav and stopNav.
 * findLongSegment picks the first gap over one kilometre in a list of points. The @Before flags
 * must be set before the first Monitor use in the sandbox, and the listener on the Monitor
 * singleton collects the kinds it reports.
 */
package com.didi.hawiinav.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Monitor reads its switch once when it loads: its own sandbox, so no earlier test loads it first.
@Config(instrumentedPackages = "com.didi.hawiinav.core.monitor")
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Before
    public void turnMonitoringOn() {
        // read once when Monitor loads
        NaviSettings.monitorEnabled = true;
        NaviSettings.batteryMonitorEnabled = true;
        NaviSettings.polylineEnabled = true;
    }

    @Test
    public void batteryOverheatIsReportedOnlyWhileNavigating() {
        Application app = RuntimeEnvironment.getApplication();
        List<Monitor.MonitorKind> events = new ArrayList<>();
        // The listener keeps only the kind, so the assertions compare the order and count of
        // events, not their reason or data.
        Monitor.getInstance().setListener((kind, reason, data) -> events.add(kind));
        Intent overheat = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("health", BatteryManager.BATTERY_HEALTH_OVERHEAT);

        NavigationAdapter adapter = new NavigationAdapter(app, null, null);
        adapter.startNav(null);
        app.sendBroadcast(overheat);
        // Broadcasts are delivered on the main looper, and idling it runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Monitor.MonitorKind.BatteryOverheat), events);

        adapter.stopNav();
        app.sendBroadcast(overheat);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one event, because the second overheat broadcast comes after stopNav and adds
        // nothing.
        assertEquals(1, events.size());
    }

    @Test
    public void firstGapOverOneKilometreIsTheLongSegment() {
        LatLng a = new LatLng(39.90, 116.40);
        LatLng b = new LatLng(39.905, 116.40);   // ~560 m
        LatLng c = new LatLng(39.925, 116.40);   // ~2.2 km
        // Trace: a to b is about 560 m, under the limit, and the null at index 2 doesn't stop the
        // scan. The b to c gap of about 2.2 km ends at index 3, so 3 is the answer even though the
        // same gap appears again from index 4 to 5.
        Monitor.LongSegment segment = Monitor.findLongSegment(Arrays.asList(a, b, null, c, b, c));
        assertEquals(3, segment.index);
        // Two points about 560 m apart have no gap over a kilometre, so the result is null.
        assertNull(Monitor.findLongSegment(Arrays.asList(a, b)));
    }
}
