/*
 * Checks that the static driver source type steers both SourceTypeManager's hosts and the shared
 * RouteParams source type. The same manager instance is read before and after switching the
 * source. Its answers therefore follow the current type on every call rather than being fixed when
 * getInstance runs.
 */
package jalrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.navi.outer.json.DriverRouteParamReq.DriverSourceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navi.core.RouteParams;

/** The driver's source type picks the hosts: the Hxz source switches every module to the alternate host, any other back. */
@RunWith(RobolectricTestRunner.class)
public class SourceTypeManagerTest {

    @After
    public void tearDown() {
        // The source type is static state, so resetting it to null keeps it from leaking into
        // other tests.
        SourceTypeManager.setDriverSourceType(null);
    }

    @Test
    public void hxzSourceUsesTheAlternateHostAndOthersTheDefault() {
        SourceTypeManager.setDriverSourceType(DriverSourceType.SourceTypeHxz);
        SourceTypeManager manager = SourceTypeManager.getInstance();
        assertFalse(manager.isDefaultSource());
        // With the Hxz source, the report URL is the alternate host followed by the report path.
        assertEquals(SourceTypeManager.ALTERNATE_HOST + SourceTypeManager.REPORT_STATUS_PATH, manager.getReportStatusUrl());
        assertEquals(DriverSourceType.SourceTypeHxz, RouteParams.getInstance().sourceType);

        SourceTypeManager.setDriverSourceType(DriverSourceType.SourceTypeTripcloud);
        assertTrue(manager.isDefaultSource());
        assertEquals(SourceTypeManager.DEFAULT_HOST + SourceTypeManager.USER_LOCATION_PATH, manager.getUserLocationUrl());
        // A Tripcloud source is stored in RouteParams as Honghu, not as itself, so the value
        // passed in and the value stored differ.
        assertEquals(DriverSourceType.SourceTypeHonghu, RouteParams.getInstance().sourceType);
    }
}
