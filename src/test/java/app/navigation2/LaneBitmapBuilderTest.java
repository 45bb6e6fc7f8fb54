/*
 * Drives LaneBitmapBuilder with engine lane records. Each arrow, flag and property string triple
 * is wrapped into a LaneInfo and handed to the builder. The number of lanes that fell back to a
 * default picture shows how many lanes it read. The test also pins the lane file names for bus,
 * HOV and plain lanes, and checks that lane pictures are joined side by side.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.didi.hawiinav.swig.RGDILane_t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guidance2.LaneInfo;

@RunWith(RobolectricTestRunner.class)
public class LaneBitmapBuilderTest {

    /**
     * LaneInfo is built through fromLane, the same route engine data takes; the tests compare the
     * lengths of the three strings lane by lane.
     */
    private static LaneInfo lane(String arrow, String flag, String property) {
        RGDILane_t engineLane = new RGDILane_t();
        engineLane.setArrow(arrow);
        engineLane.setFlag(flag);
        engineLane.setProperty(property);
        return LaneInfo.fromLane(engineLane);
    }

    @Test
    public void buildsTheLanePictureFromTheEngineLane() {
        LaneBitmapBuilder builder = new LaneBitmapBuilder(RuntimeEnvironment.getApplication());
        // no lane pictures are installed: each lane falls back to the default arrow, bus lanes to the bus default
        assertNull(builder.buildLaneBitmap(lane("abce", "1100", "0100")));
        assertEquals(3, builder.getDefaultLaneCount());
        // arrows and flags must name the same lanes
        assertNull(builder.buildLaneBitmap(lane("abc", "11", "000")));

        // The third character selects the name. '1' gives the _bus file with both letters, '2'
        // gives the _hov file with only the second letter, and '0' with a second '0' gives the
        // plain file from the first letter, always lower-cased.
        assertEquals("lane_a_b_bus.png", builder.getLaneFileName('A', 'B', '1'));
        assertEquals("lane_b_hov.png", builder.getLaneFileName('A', 'B', '2'));
        assertEquals("lane_a.png", builder.getLaneFileName('A', '0', '0'));

        Bitmap lanePicture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Three 40x20 pictures placed side by side give a width of 3 × 40 = 120 and keep the
        // height of 20.
        Bitmap merged = builder.mergeLanes(new Bitmap[] {lanePicture, lanePicture, lanePicture});
        assertEquals(120, merged.getWidth());
        assertEquals(20, merged.getHeight());
    }

    @Test
    public void laneTypesShorterThanTheArrowsCountAsPlainLanes() {
        LaneBitmapBuilder builder = new LaneBitmapBuilder(RuntimeEnvironment.getApplication());
        // Property "0" covers only the first of three lanes; the other two still count as plain
        // lanes, so all three fall back to the default arrow.
        assertNull(builder.buildLaneBitmap(lane("abc", "100", "0")));
        assertEquals(3, builder.getDefaultLaneCount());
    }
}
