package d1;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Each location mode has its own value, so a mode check tells them apart. */
public class FusionLocationProviderTest {

    @Test
    public void navigationModeIsNotAnyOtherMode() {
        int[] others = {
                FusionLocationProvider.MODE_NONE, FusionLocationProvider.MODE_GNSS_ONLY,
                FusionLocationProvider.MODE_FUSED, FusionLocationProvider.MODE_BLUETOOTH,
                FusionLocationProvider.MODE_HYBRID, FusionLocationProvider.MODE_FULL,
                FusionLocationProvider.MODE_VDR_ONLY,
        };
        for (int other : others) {
            assertNotEquals(other, FusionLocationProvider.MODE_NAVI);
        }
    }
}
