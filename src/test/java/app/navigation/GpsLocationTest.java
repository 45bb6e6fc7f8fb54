package app.navigation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The location sample's getters give back the measurements that were set. */
public class GpsLocationTest {

    @Test
    public void verticalAccuracyIsTheOneThatWasSet() {
        GpsLocation location = new GpsLocation();
        location.speed = 12.5f;
        location.setVerticalAccuracy(3.0f);

        assertEquals(3.0f, location.getVerticalAccuracy(), 0f);
    }
}
