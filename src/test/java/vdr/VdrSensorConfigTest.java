/*
 * Feeds Apollo toggle JSON into the SDK singleton and checks the VDR sensor config's ESKF
 * experiment values derived from it.
 */
package vdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VDR sensor switches read from the toggles. */
@RunWith(RobolectricTestRunner.class)
public class VdrSensorConfigTest {

    /**
     * Resets the toggles to an empty list and clears the cached ESKF config so the next test
     * parses anew.
     */
    @After
    public void tearDown() throws Exception {
        ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
        VdrSensorConfig.eskfExperimentCache = null;
    }

    @Test
    public void aDeviceNotForEskfIsInTheControlGroup() throws Exception {
        String config = "{\"toggles\":[{\"name\":\"eskf_device_type_version_control\",\"allow\":1,"
                + "\"experiment\":{\"params\":{\"device_type\":\"Other-1, " + Build.MODEL + "\"}}}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
        // Cleared after applying, so getEskfExperimentConfig reads the new toggle instead of an
        // earlier cached result.
        VdrSensorConfig.eskfExperimentCache = null;

        assertEquals(0, VdrSensorConfig.getEskfExperimentConfig()[0]);
        assertFalse(VdrSensorConfig.isEskfGroupTwo());
    }
}
