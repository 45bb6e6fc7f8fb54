package py;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The model check matches the running device's model against the supported ones. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSupportTest {

    @Test
    public void theSupportedModelIsRecognised() {
        ShadowBuild.setModel(DeviceSupport.DEVICE_MODEL);

        assertTrue(DeviceSupport.isSupportedModel());
    }
}
