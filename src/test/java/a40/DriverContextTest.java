/*
 * Runs DriverContext through update, save and comparison against the application context. A
 * hitchhiking source tags the driver id, and comparisons fail until something has been saved.
 * After save, the same driver matches on both country and coordinate, while a second driver with
 * the same country still does not. A later update with a new country and no coordinate breaks the
 * country match but keeps the earlier coordinate.
 */
package a40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tracker's driver snapshot: the hitchhiking tag and the country and coordinate saved per driver. */
@RunWith(RobolectricTestRunner.class)
public class DriverContextTest {

    @Test
    public void tagsHitchhikingDriversAndComparesWithWhatWasSavedForTheDriver() {
        Context context = RuntimeEnvironment.getApplication();
        DriverContext driver = new DriverContext();
        // Under the hitchhiking source the tagged id is the raw id with a leading C, "123" giving
        // "C123"; the ordinary driver source further down leaves "456" untouched.
        driver.update(tracker("123", 259, AppSource.DIDI_HITCHHIKING, "CN", "wgs84"));
        assertEquals("C123", driver.getTaggedDriverId());
        // Nothing has been saved yet, so there is no country to match against.
        assertFalse(driver.isSameCountry(context));

        driver.save(context);
        assertTrue(driver.isSameCountry(context));
        assertTrue(driver.isSameCoordinate(context));

        DriverContext other = new DriverContext();
        other.update(tracker("456", 260, AppSource.DIDI_DRIVER, "CN", "wgs84"));
        assertEquals("456", other.getTaggedDriverId());
        // The saved state came from driver 123, so driver 456 fails the check even though both
        // report "CN".
        assertFalse(other.isSameCountry(context));

        // The coordinate argument is null here, so getGPSCoordinate returns null and the context
        // keeps "wgs84" from the earlier update, while "BR" replaces "CN".
        driver.update(tracker("123", 259, AppSource.DIDI_HITCHHIKING, "BR", null));
        assertFalse(driver.isSameCountry(context));
        assertEquals("wgs84", driver.getCoordinate());
    }

    /**
     * Builds a host context with fixed key and secret; a null coordinate string makes
     * getGPSCoordinate return null rather than wrapping it.
     */
    private static ITrackerContext tracker(String driverId, int bizType, AppSource source, String country, String coordinate) {
        return new ITrackerContext() {
            public String getAppKey() {
                return "key";
            }

            public String getAppSecret() {
                return "secret";
            }

            public String getDriverId() {
                return driverId;
            }

            public int getBizType() {
                return bizType;
            }

            public AppSource getAppSource() {
                return source;
            }

            public Country getCountry() {
                return new Country(country);
            }

            public GPSCoordinate getGPSCoordinate() {
                return coordinate == null ? null : new GPSCoordinate(coordinate);
            }
        };
    }
}
