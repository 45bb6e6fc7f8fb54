/*
 * Feeds NMEA sentences to the parser with timestamps and checks when HDOP is available. Only a GGA
 * sentence becomes the latest message. HDOP is returned only when the location given to the parser
 * sits at that sentence's position after the CoordTransform shift; otherwise the parser returns
 * -1.
 */
package d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import ly.CoordTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GPS fix's HDOP is read from the latest GGA sentence, only when its position is the location's own. */
@RunWith(RobolectricTestRunner.class)
public class NmeaParserTest {

    @Test
    public void hdopOfTheLatestGgaSentenceAtTheLocationsPosition() {
        NmeaParser parser = new NmeaParser(RuntimeEnvironment.getApplication());
        // An RMC sentence carries no HDOP and must not become the latest message.
        parser.onNmeaSentence("$GPRMC,123519,A,3954.0000,N,11624.0000,E,0,0,230394,,", 1L);
        assertNull(parser.getLatestMessage());
        // In NMEA ddmm.mmmm form, 3954.0000 N is 39° 54', which is 39.9, and 11624.0000 E is
        // 116.4. The ninth field, 0.9, is the HDOP.
        parser.onNmeaSentence("$GPGGA,123519,3954.0000,N,11624.0000,E,1,08,0.9,545.4,M,46.9,M,,*47", 2L);
        assertEquals(2L, parser.getLatestMessage().timestamp);
        // No location has been set yet, so the parser returns -1 even though it holds a GGA
        // message.
        assertEquals(-1f, parser.getHdop(), 0f);

        // transform takes longitude first and returns {lng, lat}. The location is given the
        // shifted point, which the test expects to match the GGA position.
        double[] shifted = CoordTransform.transform(116.4, 39.9);
        Location location = new Location("gps");
        location.setLongitude(shifted[0]);
        location.setLatitude(shifted[1]);
        parser.setLocation(location);
        assertEquals(0.9f, parser.getHdop(), 1e-6f);

        // Changing the location object the parser already holds back to the raw latitude breaks
        // the match, so the same call returns -1.
        location.setLatitude(39.9);
        assertEquals(-1f, parser.getHdop(), 0f);
    }
}
